package one.video.player

import android.net.Uri

/**
 * Load callbacks of a player's data sources (PlayerLoadEventAdapter turns media3's transfer
 * callbacks into them): the [uri] and [length] of the data spec and whether the load is a
 * sideload. onLoadError also carries the int of the transfer callback that has one.
 */
interface PlayerLoadListener {

    fun onLoadStarted(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadCanceled(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadCompleted(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadError(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean, code: Int)
}
