package app.player

import org.json.JSONObject
import remote.RemotePlayer
import status.PlayerStateCallback

/**
 * The remote player the app is connected to, if any, and the listeners of its states.
 */
object TextFormatter {

    private var player: RemotePlayer? = null
    private val listeners = LinkedHashSet<PlayerStateCallback>()

    /**
     * Null while no remote device is connected.
     */
    fun getPlayer(): RemotePlayer? = player

    fun addListener(listener: PlayerStateCallback) {
        listeners += listener
    }

    /**
     * The content id of the media in a player status, or null when the status names none.
     */
    fun parseContentId(status: JSONObject): String? =
        status.optJSONObject("media")?.optString("contentId")?.takeIf { it.isNotEmpty() }
}
