/*
 * Three subscription modal variants, each paired with a string key such as popup.
 */
package com.vk.clips.config.viewers.api.experiments.models

enum class ClipSubscriptionModalType(private val type: String) {
    DO_NOT_SHOW("do_not_show"),
    ONE_TIME_ACTION_SHEET("action_sheet"),
    USUAL_POPUP("popup");

    companion object
}
