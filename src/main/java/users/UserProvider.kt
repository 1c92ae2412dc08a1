package users

import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder

/**
 * The signed-in user, for the messenger screens.
 */
object UserProvider {
    fun get(): CurrentProfile = CurrentProfileHolder.get()
}
