/*
 * Two popup text variants, each paired with a lowercase string key.
 */
package com.vk.clips.config.viewers.api.experiments.models

enum class ClipSubscriptionModalPopupTextType(private val type: String) {
    NOTIFICATION("notification"),
    INDICATOR("indicator");

    companion object
}
