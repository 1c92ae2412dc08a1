/*
 * Three modal display options, each tied to a string key. ONE_TIME_ACTION_SHEET uses
 * "action_sheet".
 */
package com.vk.clips.viewer.api.experiments.models

public enum class ClipSubscriptionModalType(private val type: String) {
    DO_NOT_SHOW("do_not_show"),
    ONE_TIME_ACTION_SHEET("action_sheet"),
    USUAL_POPUP("popup");


    public companion object
}
