package stat.sender

import com.google.gson.k_2
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.FragmentInfo

/**
 * Send stats to servers.
 */
fun interface StatSender {
    /**
     * Send [stats] to server.
     *
     * @return true, if sending of event was accepted.
     */
    fun send(stats: List<k_2>, fragmentInfo: FragmentInfo, userId: UserId): Boolean
}
