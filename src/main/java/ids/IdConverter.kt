package ids

import com.vk.dto.common.id.UserId
import kotlin.math.abs

/**
 * Checks and conversions of owner ids: users are positive, communities negative, zero is none.
 */
object IdConverter {

    @JvmStatic
    fun isValid(id: UserId): Boolean = id.value != 0L

    @JvmStatic
    fun isUser(id: UserId): Boolean = id.value > 0

    @JvmStatic
    fun isGroup(id: UserId): Boolean = id.value < 0

    @JvmStatic
    fun abs(id: UserId): UserId = UserId(abs(id.value))

    @JvmStatic
    fun toUserId(id: Long): UserId = UserId(id)

    @JvmStatic
    fun toAbsolute(id: UserId): UserId = abs(id)

    @JvmStatic
    fun toNegative(id: UserId): UserId = UserId(-abs(id.value))
}
