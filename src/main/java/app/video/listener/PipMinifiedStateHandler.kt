/*
 * When a notification changes, minifies the held player unless it is already in picture-in-picture
 * mode. setPlayer and clearPlayer pick which player that is, and with none held nothing happens.
 */
package app.video.listener

import backgroundservice.NotificationListener
import com.vk.dratavan.autoplay.AutoPlayController
import com.vk.dratavan.autoplay.AutoPlayMinifiedState

class PipMinifiedStateHandler : NotificationListener {

    private var player: AutoPlayController? = null

    override fun onNotificationChanged() {
        if (player?.getMinifiedState() != AutoPlayMinifiedState.PIP)
            player?.setMinified(true)
    }

    fun setPlayer(player: AutoPlayController) {
        this.player = player
    }

    fun clearPlayer() {
        player = null
    }
}
