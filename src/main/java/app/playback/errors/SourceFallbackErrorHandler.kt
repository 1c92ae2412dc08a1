/*
 * Switches a URL source to its preferred host after a source error. It skips non-URL sources, file
 * sources and sources without a preferred host. It acts only when the manifest URI does not
 * already contain that host and the network is reported connected.
 */
package app.playback.errors

import com.vk.core.extensions.nullIfEmpty
import com.vk.core.utils.newtork.NetworkInfo2
import com.vk.media.player.video.UrlVideoSource
import com.vk.media.player.video.BaseVideoSource
import one.video.player.error.OneVideoPlaybackException
import videosource.FileVideoSource
import videosource.withHost
import video.playback.PlaybackAction
import video.playback.SwitchSource

internal class SourceFallbackErrorHandler : ErrorHandler {

    override fun handle(error: Throwable, source: BaseVideoSource): List<PlaybackAction> {
        if (source !is UrlVideoSource) return emptyList()
        if (source.sourceInfo is FileVideoSource) return emptyList()

        val primaryHost = source.preferredHost.nullIfEmpty() ?: return emptyList()
        if (
            error is OneVideoPlaybackException &&
            error.type == OneVideoPlaybackException.Type.SOURCE &&
            !source.manifestSource.uri.toString().contains(primaryHost) &&
            NetworkInfo2.isConnected()
        ) {
            // The new source is a copy whose manifest source is rebuilt by withHost for the
            // preferred host.
            return listOf(
                SwitchSource(source.copy(manifestSource = source.manifestSource.withHost(primaryHost)))
            )
        }

        return emptyList()
    }
}
