/*
 * Popup text types, each paired with a lowercase string key.
 */
package com.vk.clips.viewer.api.experiments.models

public enum class ClipSubscriptionModalPopupTextType(private val type: String) {
    NOTIFICATION("notification"),

    INDICATOR("indicator");


    public companion object
}
