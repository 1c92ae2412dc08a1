package stat.sender

import com.google.gson.k_2
import com.vk.dto.common.id.UserId
import com.vk.stat.utils.FragmentInfo

class EmptyStatSender : StatSender {
    /**
     * Always reports the stats as accepted without sending them anywhere.
     */
    override fun send(stats: List<k_2>, fragmentInfo: FragmentInfo, userId: UserId): Boolean {
        stats.joinToString()
        return true
    }
}
