package com.vk.bridges

import com.vk.toggle.Features

/**
 * The clips settings the video code reads; its experiments follow the clips toggles.
 */
object ClipsBridge {

    fun get(): ClipsBridge = this

    fun experiments(): Experiments = Experiments

    object Experiments {
        /** How live clips are played: segmented through the player, or over RTMP. */
        fun rtmpLivePlaybackSettings(): RtmpLivePlaybackSettings = RtmpLivePlaybackSettings(
            Features.Type.FEATURE_CLIPS_PLAYBACK_RTMP_VIA_EXO_ENABLED,
            Features.Type.FEATURE_CLIPS_PLAYBACK_LIVES_VIA_RTMP_ENABLED
        )
    }

    class RtmpLivePlaybackSettings(private val segmented: Features.Type, private val rtmp: Features.Type) {
        fun segmented(): Features.Type = segmented
        fun rtmp(): Features.Type = rtmp
    }
}
