/*
 * Reports media session start and end to a BackgroundController.Listener as START and END
 * background-listening events. Each report happens after the base handler runs, and only when
 * currentPlayer() returns a player.
 */
package video.autoplay

import com.vk.dratavan.autoplay.background.controller.BackgroundController
import com.vk.dratavan.media_session.MediaSessionListener
import com.vk.stat.scheme.SchemeStat.TypeVideoBackgroundListeningItem

class BackgroundListeningTracker(private val listener: BackgroundController.Listener) : MediaSessionListener() {
    override fun onEnd() {
        super.onEnd()
        currentPlayer()?.also {
            listener.onEvent(it, TypeVideoBackgroundListeningItem.EventType.END)
        }
    }

    override fun onStart() {
        super.onStart()
        currentPlayer()?.also {
            listener.onEvent(it, TypeVideoBackgroundListeningItem.EventType.START)
        }
    }
}
