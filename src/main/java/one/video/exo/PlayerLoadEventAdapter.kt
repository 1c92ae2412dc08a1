/*
 * Adapts Media3 transfer callbacks for the player's own load listener. Each override passes along
 * the owning player, the request's uri and length, and the isSideload flag as given.
 */
package one.video.exo

import androidx.media3.datasource.DataSource
import one.video.player.OneVideoPlayer
import one.video.player.PlayerLoadListener
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

/**
 * Forwards each TransferListener load callback to eventListener. It adds the player and passes dataSpec fields
 * a and h and isSideload unchanged.
 */
internal class PlayerLoadEventAdapter(
    private val player: OneVideoPlayer,
    private val eventListener: PlayerLoadListener,
) : TransferListener {

    override fun onTransferStart(dataSource: DataSource, dataSpec: DataSpec, isSideload: Boolean) {
        // The length is passed exactly as the DataSpec holds it, so listeners see the same value
        // for an unbounded request.
        eventListener.onLoadStarted(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onTransferInitializing(
        dataSource: DataSource,
        dataSpec: DataSpec,
        isSideload: Boolean,
    ) {
        eventListener.onLoadCanceled(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onTransferEnd(dataSource: DataSource, dataSpec: DataSpec, isSideload: Boolean) {
        eventListener.onLoadCompleted(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onBytesTransferred(
        dataSource: DataSource,
        dataSpec: DataSpec,
        isSideload: Boolean,
        errorCode: Int,
    ) {
        // errorCode is the only value beyond the shared fields, and it is passed through
        // unchanged.
        eventListener.onLoadError(player, dataSpec.uri, dataSpec.length, isSideload, errorCode)
    }
}
