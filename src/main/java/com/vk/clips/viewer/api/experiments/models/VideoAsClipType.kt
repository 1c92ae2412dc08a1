/*
 * Three modes for showing a video as a clip: off, deeplink or tips.
 */
package com.vk.clips.viewer.api.experiments.models

public enum class VideoAsClipType {
    OFF,
    SHOW_DEEPLINK,
    SHOW_TIPS;
}
