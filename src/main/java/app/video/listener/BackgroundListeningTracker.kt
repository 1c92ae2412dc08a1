/*
 * Turns media-session skip commands into background-listening events: skip to next reports END and
 * skip to previous reports START, each for the player returned by getPlayer. The base handling
 * runs first, and with no player nothing is reported.
 */
package app.video.listener

import com.vk.dratavan.autoplay.background.controller.SessionController
import com.vk.dratavan.media_session.MediaSessionCallback
import com.vk.stat.scheme.SchemeStat.TypeVideoBackgroundListeningItem.EventType

class BackgroundListeningTracker(private val listener: SessionController.Listener) :
    MediaSessionCallback() {
    override fun onSkipToNext() {
        super.onSkipToNext()
        getPlayer()?.let { autoPlay ->
            listener.onListeningEvent(autoPlay, EventType.END)
        }
    }

    override fun onSkipToPrevious() {
        super.onSkipToPrevious()
        getPlayer()?.let { autoPlay ->
            listener.onListeningEvent(autoPlay, EventType.START)
        }
    }
}
