package com.vk.dratavan.autoplay

/**
 * Callback for [VideoAutoPlay] when the config changes
 */
class OnConfigChangedListener(private val autoPlay: VideoAutoPlay) : (AutoPlayConfig, AutoPlayConfig) -> Unit {
    /**
     * Argument order is new config first, then old, matching onConfigChanged.
     */
    override fun invoke(newConfig: AutoPlayConfig, oldConfig: AutoPlayConfig) {
        autoPlay.onConfigChanged(newConfig, oldConfig)
    }
}
