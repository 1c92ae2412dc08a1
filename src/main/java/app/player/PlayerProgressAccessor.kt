/*
 * Reaches the flows and player object that only TvPlayerImpl exposes, by downcasting a TvPlayer.
 * Every method throws an IllegalStateException with no message for any other implementation.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import one.android.tv.domain.entity.Progress
import one.android.tv.domain.entity.Ratio
import one.android.tv.player.TvPlayerImpl
import one.video.player.OneVideoPlayer
import one.android.tv.player.base.TvPlayer

object PlayerProgressAccessor {

    /**
     * Returns the implementation's flow without collecting it.
     */
    suspend fun getBufferedProgress(player: TvPlayer): Flow<Progress> {
        if (player is TvPlayerImpl) {
            return player.getBufferedProgress()
        }
        throw IllegalStateException()
    }

    fun getPlayer(player: TvPlayer): OneVideoPlayer {
        if (player is TvPlayerImpl) {
            return player.getPlayer()
        }
        throw IllegalStateException()
    }

    suspend fun getProgress(player: TvPlayer): Flow<Progress> {
        if (player is TvPlayerImpl) {
            return player.getProgress()
        }
        throw IllegalStateException()
    }

    suspend fun getRatio(player: TvPlayer): Flow<Ratio> {
        if (player is TvPlayerImpl) {
            return player.getRatio()
        }
        throw IllegalStateException()
    }

    /**
     * Passes the object itself to block and returns its result, so several accessor calls can be
     * grouped in one lambda.
     */
    fun <R> access(block: (PlayerProgressAccessor) -> R): R {
        return block(PlayerProgressAccessor)
    }
}
