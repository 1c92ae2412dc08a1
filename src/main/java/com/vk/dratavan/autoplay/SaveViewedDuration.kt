/*
 * Holds a viewed duration, which may be null, and passes it to VideoAutoPlay.saveViewedDuration
 * when invoked.
 */
package com.vk.dratavan.autoplay

internal class SaveViewedDuration(private val videoAutoPlay: VideoAutoPlay, private val viewedDuration: Long?) :
    () -> Unit {
    override fun invoke() {
        videoAutoPlay.saveViewedDuration(viewedDuration)
    }
}
