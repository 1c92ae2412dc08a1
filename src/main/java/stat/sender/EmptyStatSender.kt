/*
 * Discards every stats list and reports each send as accepted.
 */
package stat.sender

import com.google.gson.JsonObject
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.StatSource

class EmptyStatSender : StatSender {
    override fun send(stats: List<JsonObject>, source: StatSource, userId: UserId?): Boolean {
        stats.joinToString()
        return true
    }
}
