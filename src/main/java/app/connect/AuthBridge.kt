package app.connect

import androidx.fragment.app.FragmentActivity
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.bridges.BanInfo
import io.reactivex.rxjava3.core.Single
import model.AuthInfo
import oauth.OAuthParams
import com.vk.superapp.api.states.VkAuthState

/**
 * Абстракция для доступа к данным авторизации.
 */
public interface AuthBridge {

    /**
     * The tag is passed on with the activity; the target is unused by the default bridge.
     */
    public fun showFastLogin(activity: FragmentActivity, tag: String, target: UserTarget)

    public var banInfo: BanInfo?

    public var authState: VkAuthState?

    public val hostConfig: AuthHostConfig

    /**
     * Signs the mini app [appId] in with [params], keeping its token under [key]. This host has no
     * web sign-in, so unless overridden the answer is a failure.
     */
    public fun requestToken(appId: Long, params: OAuthParams, key: String): Single<AuthInfo> =
        Single.error(UnsupportedOperationException("Web sign-in is unavailable"))

    public fun getAuth(target: UserTarget = UserTarget.EmptyUserTarget): AuthInfo

    /**
     * The default id is computed at call time from getAuth() with an empty target, so it follows
     * the current session.
     */
    public fun logout(reason: LogoutReason, id: UserId = getAuth().userId)

    public val userName: String?

    public val userPhone: String?

    public val userEmail: String?

    /** The signed-in user's photo; none unless the host gives one. */
    public val avatarUrl: String?
        get() = null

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
