/*
 * Maps the API's nullable user profile type to the bridge ProfileType, keeping EDU, NORMAL and
 * RELATED and turning null or any other value into NORMAL.
 */
package app.tv.mapping

import com.vk.api.generated.users.dto.UsersUserProfileTypeDto
import com.vk.bridges.ProfileType

class ProfileTypeMapper(private val profileType: UsersUserProfileTypeDto?) {

    fun toProfileType(): ProfileType = when (this.profileType) {
        UsersUserProfileTypeDto.EDU -> ProfileType.EDU
        UsersUserProfileTypeDto.NORMAL -> ProfileType.NORMAL
        UsersUserProfileTypeDto.RELATED -> ProfileType.RELATED
        else -> ProfileType.NORMAL
    }
}
