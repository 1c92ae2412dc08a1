package app.live

import com.vk.dto.group.Group
import com.vk.dto.user.UserProfile

/** Who the live menu may offer to subscribe to: users (positive ids) and communities. */
class UserService private constructor() {

    fun canSubscribeToUser(profile: UserProfile): Boolean = profile.uid.value > 0

    fun canSubscribeToGroup(group: Group): Boolean = true

    companion object {
        private val instance = UserService()

        @JvmStatic
        fun getInstance(): UserService = instance
    }
}
