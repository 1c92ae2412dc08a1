/*
 * Converts a nullable UsersOnlineInfoDto into the domain OnlineInfo: null input gives null, a
 * present status from c() gives an InvisibleStatus whose last-seen value comes from
 * toLastSeenStatus, and otherwise a VisibleStatus is built from the remaining fields with
 * defaults.
 */
package app.user.convert

import com.vk.api.generated.users.dto.UsersOnlineInfoDto
import com.vk.dto.user.InvisibleLastSeenStatus
import com.vk.dto.user.InvisibleStatus
import com.vk.dto.user.OnlineInfo
import com.vk.dto.user.Platform
import com.vk.dto.user.VisibleStatus

class OnlineInfoMapper {

    fun toOnlineInfo(dto: UsersOnlineInfoDto?): OnlineInfo? {
        if (dto == null) {
            return null
        }

        // A non-null status takes priority, so the remaining fields are ignored once it is set.
        val status = dto.c()
        if (status != null) {
            return InvisibleStatus(toLastSeenStatus(status))
        }

        // Missing values fall back to 0 or false, so an all-null DTO yields VisibleStatus(0,
        // false, 0, Platform.NONE).
        return VisibleStatus(
            dto.b()?.toLong() ?: 0,
            dto.e() ?: false,
            dto.a() ?: 0,
            when (dto.d()) {
                true -> Platform.MOBILE
                false -> Platform.WEB
                else -> Platform.NONE
            }
        )
    }

    fun toLastSeenStatus(dto: UsersOnlineInfoDto.StatusDto?): InvisibleLastSeenStatus {
        return when (dto) {
            UsersOnlineInfoDto.StatusDto.RECENTLY -> InvisibleLastSeenStatus.RECENTLY
            UsersOnlineInfoDto.StatusDto.LAST_WEEK -> InvisibleLastSeenStatus.LAST_WEEK
            UsersOnlineInfoDto.StatusDto.LAST_MONTH -> InvisibleLastSeenStatus.LAST_MONTH
            UsersOnlineInfoDto.StatusDto.LONG_AGO -> InvisibleLastSeenStatus.LONG_AGO
            // NOT_SHOW and null both become NONE, so the two cases cannot be told apart
            // afterwards.
            UsersOnlineInfoDto.StatusDto.NOT_SHOW -> InvisibleLastSeenStatus.NONE
            null -> InvisibleLastSeenStatus.NONE
        }
    }
}
