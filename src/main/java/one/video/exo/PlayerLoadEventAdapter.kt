package one.video.exo

import androidx.media3.datasource.DataSource as a_2
import one.video.player.OneVideoPlayer
import one.video.player.PlayerLoadListener
import androidx.media3.datasource.DataSpec as g_2
import androidx.media3.datasource.TransferListener as p_2

/**
 * Forwards each p_2 load callback to eventListener. It adds the player and passes dataSpec fields
 * a and h and isSideload unchanged.
 */
internal class PlayerLoadEventAdapter(
    private val player: OneVideoPlayer,
    private val eventListener: PlayerLoadListener,
) : p_2 {

    override fun onTransferStart(dataSource: a_2, dataSpec: g_2, isSideload: Boolean) {
        eventListener.onLoadStarted(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onTransferInitializing(
        dataSource: a_2,
        dataSpec: g_2,
        isSideload: Boolean,
    ) {
        eventListener.onLoadCanceled(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onTransferEnd(dataSource: a_2, dataSpec: g_2, isSideload: Boolean) {
        eventListener.onLoadCompleted(player, dataSpec.uri, dataSpec.length, isSideload)
    }

    override fun onBytesTransferred(
        dataSource: a_2,
        dataSpec: g_2,
        isSideload: Boolean,
        errorCode: Int,
    ) {
        // Only the error callback carries errorCode.
        eventListener.onLoadError(player, dataSpec.uri, dataSpec.length, isSideload, errorCode)
    }
}
