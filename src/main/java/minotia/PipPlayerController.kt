package minotia

import one.video.pip.action.PipAction
import one.video.player.OneVideoPlayer

/**
 * Runs the picture-in-picture window's buttons on the [player] shown there (nothing while it is
 * null). The seek buttons move by [SEEK_STEP_MS], kept within the video.
 */
class PipPlayerController {

    var player: OneVideoPlayer? = null

    fun handleAction(action: PipAction) {
        val player = player ?: return
        when (action) {
            PipAction.PLAY -> player.resume()
            PipAction.PAUSE -> player.pause()
            PipAction.SEEK_BACKWARD -> player.seek(maxOf(0L, player.currentPosition - SEEK_STEP_MS))
            PipAction.SEEK_FORWARD -> {
                val target = player.currentPosition + SEEK_STEP_MS
                player.seek(if (player.duration > 0) minOf(target, player.duration) else target)
            }
            PipAction.REPLAY -> {
                player.seek(0L)
                player.resume()
            }
        }
    }

    companion object {
        const val SEEK_STEP_MS = 10_000L
    }
}
