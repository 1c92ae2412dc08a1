package one.android.tv.player.base

import app.playlist.Playlist
import kotlinx.coroutines.flow.Flow
import model.PlayerState2

/**
 * The TV player that the clip player and the player components drive: it plays the items of a
 * playlist by index and reports its state and the index it plays. TvPlayerImpl is the implementation.
 */
interface TvPlayer {

    fun setPlaylist(playlist: Playlist)

    fun getPlaylistIndex(): Flow<Int>

    fun play(index: Int)

    fun playWithWatchCoverage(index: Int)

    /** Starts preloading the items after index. */
    fun preloadItem(index: Int)

    fun getState(): Flow<PlayerState2>

    fun isPlaying(): Boolean

    fun playNext()

    fun pause()

    fun resume()

    fun stop()

    fun onDestroy()
}
