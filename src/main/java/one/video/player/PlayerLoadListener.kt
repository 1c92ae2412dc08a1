package one.video.player

import android.net.Uri

/**
 * Load callbacks of a player's data sources: the [uri] and [length] of the data spec and whether
 * the load is a sideload. The error callback also carries a code.
 */
interface PlayerLoadListener {

    fun onLoadStarted(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadCanceled(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadCompleted(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean)

    fun onLoadError(player: OneVideoPlayer, uri: Uri, length: Long, isSideload: Boolean, errorCode: Int)
}
