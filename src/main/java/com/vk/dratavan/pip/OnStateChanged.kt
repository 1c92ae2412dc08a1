/*
 * Applies a picture-in-picture state change: VideoPipStateHolder is notified first, then NONE
 * clears the stored player and OPENED sets the referenced player's core to PIP mode.
 */
package com.vk.dratavan.pip

import com.vk.media.player.VideoMode

internal object OnStateChanged : (VideoPipStateHolder.State) -> Unit {
    override fun invoke(state: VideoPipStateHolder.State) =
        applyState(state)

    private fun applyState(state: VideoPipStateHolder.State) {
        VideoPipStateHolder.notifyState(state)
        when (state) {
            VideoPipStateHolder.State.NONE -> {
                VideoPipStateHolder.setPlayer(null)
            }
            VideoPipStateHolder.State.OPENED -> {
                val p = VideoPipStateHolder.playerRef().get()
                // If the reference is cleared, the null-checked calls skip the mode change.
                p?.player?.core?.setVideoMode(VideoMode.PIP)
            }
            else -> {}
        }
    }
}
