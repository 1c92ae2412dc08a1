/*
 * Interface for objects that are handed a OneVideoPlayer through a setter.
 */
package player.listener

import one.video.player.OneVideoPlayer

interface PlayerAware {
    fun setPlayer(player: OneVideoPlayer)
}
