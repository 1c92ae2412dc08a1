package com.vk.dratavan.autoplay

/**
 * Callback for [VideoAutoPlay] when the config is initialized
 */
class OnConfigInitListener(private val autoPlay: VideoAutoPlay) : (AutoPlayConfig) -> Unit {
    /**
     * Forwards the initial config to the wrapped autoplay instance unchanged.
     */
    override fun invoke(config: AutoPlayConfig) {
        autoPlay.onConfigInit(config)
    }
}
