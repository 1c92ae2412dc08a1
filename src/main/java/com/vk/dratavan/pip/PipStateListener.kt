/*
 * Callback for picture-in-picture states: each state goes to VideoPipStateHolder.onStateChanged
 * first, then NONE clears the auto-play controller and OPENED switches the held player into PIP
 * video mode.
 */
package com.vk.dratavan.pip

import com.vk.media.player.VideoMode

object PipStateListener : (VideoPipStateHolder.State) -> Unit {

    override fun invoke(state: VideoPipStateHolder.State) {
        applyState(state)
    }

    private fun applyState(state: VideoPipStateHolder.State) {
        val vh = VideoPipStateHolder

        VideoPipStateHolder.onStateChanged(state)

        when (state) {
            VideoPipStateHolder.State.NONE -> {
                vh.setAutoPlayController(null)
            }
            VideoPipStateHolder.State.OPENED -> {
                // If the reference holds no controller, handling ends without changing any mode.
                val controller = vh.getControllerRef().get() ?: return
                controller.player?.mediaHelper?.setVideoMode(VideoMode.PIP)
            }
            else -> {}
        }
    }
}
