package app.connect

import androidx.fragment.app.FragmentActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.bridges.BanInfo
import model.AuthInfo
import model.AuthState

/**
 * Абстракция для доступа к данным авторизации.
 */
public interface AuthBridge {

    /**
     * The tag is passed on with the activity; the target is unused by the default bridge.
     */
    public fun showFastLogin(activity: FragmentActivity, tag: String, target: UserTarget)

    public var banInfo: BanInfo?

    public var authState: AuthState?

    public val hostConfig: AuthHostConfig

    public fun getAuth(target: UserTarget = UserTarget.EmptyUserTarget): AuthInfo

    /**
     * The default id is computed at call time from getAuth() with an empty target, so it follows
     * the current session.
     */
    public fun logout(reason: LogoutReason, id: UserId = getAuth().userId)

    public val userName: String?

    public val userPhone: String?

    public val userEmail: String?

    public fun isLoggedIn(): Boolean {
        // Null and empty both count as logged out.
        return !getAuth().accessToken.isNullOrEmpty()
    }

    /**
     * Implementations that do not override these report not banned and mode 0.
     */
    public fun isBanned(): Boolean = false

    public val authMode: Int
        get() = 0

    /**
     * Конфигурация хоста авторизации.
     */
    public interface AuthHostConfig {
        /**
         * Хост авторизации.
         */
        public fun getHost(): String?

        public fun isEnabled(): Boolean
    }
}
