/*
 * Defers play.saveViewedDuration with a fixed, possibly null duration until invoked as a
 * no-argument function.
 */
package com.vk.dratavan.autoplay

private class ViewedDurationSaver(
    private val play: VideoAutoPlay,
    private val viewedDuration: Long?,
) : Function0<Unit> {

    override fun invoke() = saveViewedDuration()

    fun saveViewedDuration() {
        play.saveViewedDuration(viewedDuration)
    }
}
