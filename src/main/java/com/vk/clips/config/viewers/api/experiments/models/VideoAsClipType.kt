/*
 * Three modes for presenting a video as a clip: off, deeplink or tips.
 */
package com.vk.clips.config.viewers.api.experiments.models

enum class VideoAsClipType {
    OFF, SHOW_DEEPLINK, SHOW_TIPS
}
