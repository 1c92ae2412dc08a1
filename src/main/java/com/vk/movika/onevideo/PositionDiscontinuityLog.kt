/*
 * Builds a position-discontinuity log line from the reason, both positions and the controller's
 * current index; null arguments print as null.
 */
package com.vk.movika.onevideo

import one.video.player.OneVideoPlayer

internal class PositionDiscontinuityLog(
    reason: OneVideoPlayer.DiscontinuityReason?,
    oldPosition: ek0.o_2?,
    newPosition: ek0.o_2?,
    playlistController: PlaylistPlayerListener,
) : Function0<String?> {
    private val reason: OneVideoPlayer.DiscontinuityReason? = reason
    private val oldPosition: ek0.o_2? = oldPosition
    private val newPosition: ek0.o_2? = newPosition
    private val playlistController: PlaylistPlayerListener = playlistController

    override fun invoke(): String? {
        // Read when invoke runs, not at construction, so the line shows the index the controller
        // holds when the text is built.
        val lastWindowIndex = playlistController.getCurrentIndex()
        return "onPositionDiscontinuity: reason = " +
            reason + "; oldPosition = " +
            oldPosition + "; newPosition = " +
            newPosition + "; lastWindowIndex = " + lastWindowIndex
    }
}
