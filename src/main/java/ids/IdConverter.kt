package ids

import com.vk.dto.common.id.UserId

/**
 * Checks on owner ids.
 */
object IdConverter {

    /**
     * Zero is the id of no owner; any other id, user (positive) or group (negative), is valid.
     */
    fun isValid(userId: UserId): Boolean = userId.value != 0L
}
