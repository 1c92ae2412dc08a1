package stat.sender

import com.google.gson.JsonObject as k_2
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.StatSource

class EmptyStatSender : StatSender {
    /**
     * Always reports the stats as accepted without sending them anywhere.
     */
    override fun send(stats: List<k_2>, source: StatSource, userId: UserId?): Boolean {
        stats.joinToString()
        return true
    }
}
