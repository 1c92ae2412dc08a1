/*
 * Lists position order options, each carrying a private lowercase string value.
 */
package com.vk.clips.viewer.api.experiments.models

enum class MyClipsInTabNewPositionOrder(private val value: String) {
    NONE("none"),
    MY_SHOW("my_show"),
    SHOW_MY("show_my");

    companion object
}
