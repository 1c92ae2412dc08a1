package mediasource

import app.playlist.TvPlaylistItem
import one.video.player.OneVideoPlayer

/**
 * Binds the playlist item being played to the player, and takes the player's string events
 * (metadata) for it.
 */
interface MediaSourceHolder {
    fun attach(player: OneVideoPlayer, item: TvPlaylistItem)

    fun detach(player: OneVideoPlayer)

    fun handleEvent(event: String?, state: String?)
}
