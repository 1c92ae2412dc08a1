package com.vk.clips.config.viewers.api.experiments.models

/**
 * Which live stream forms a live clip may play: the [segmented] one and the [rtmp] one, each on
 * or off by experiment.
 */
data class ClipsRtmpLivePlaybackSettings(
    private val segmented: Mode,
    private val rtmp: Mode,
) {
    fun segmented(): Mode = segmented

    fun rtmp(): Mode = rtmp

    data class Mode(private val enabled: Boolean) {
        fun isEnabled(): Boolean = enabled
    }

    companion object {
        /** Neither form is on until an experiment turns it on. */
        fun createDefault(): ClipsRtmpLivePlaybackSettings = ClipsRtmpLivePlaybackSettings(Mode(false), Mode(false))
    }
}
