package one.video.exo

import androidx.media3.datasource.a_2
import one.video.player.OneVideoPlayer
import one.video.player.PlayerLoadListener
import p3.g_2
import p3.p_2

/**
 * Forwards each p_2 load callback to eventListener. It adds the player and passes dataSpec fields
 * a and h and isSideload unchanged.
 */
internal class PlayerLoadEventAdapter(
    private val player: OneVideoPlayer,
    private val eventListener: PlayerLoadListener,
) : p_2 {

    override fun e(dataSource: a_2, dataSpec: g_2, isSideload: Boolean) {
        eventListener.onLoadStarted(player, dataSpec.a, dataSpec.h, isSideload)
    }

    override fun i(
        dataSource: a_2,
        dataSpec: g_2,
        isSideload: Boolean,
    ) {
        eventListener.onLoadCanceled(player, dataSpec.a, dataSpec.h, isSideload)
    }

    override fun f(dataSource: a_2, dataSpec: g_2, isSideload: Boolean) {
        eventListener.onLoadCompleted(player, dataSpec.a, dataSpec.h, isSideload)
    }

    override fun h(
        dataSource: a_2,
        dataSpec: g_2,
        isSideload: Boolean,
        errorCode: Int,
    ) {
        // Only the error callback carries errorCode.
        eventListener.onLoadError(player, dataSpec.a, dataSpec.h, isSideload, errorCode)
    }
}
