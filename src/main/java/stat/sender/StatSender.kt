package stat.sender

import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.StatSource

/**
 * Send stats to servers.
 */
fun interface StatSender {
    /**
     * Send [stats] to server.
     *
     * @return true, if sending of event was accepted.
     */
    fun send(stats: List<JsonObject>, source: StatSource, userId: UserId?): Boolean
}
