/*
 * Implements the sign-in bridge by reading the current token and profile again on each call, so
 * the only state it holds is banInfo and authState, which start null and change only when callers
 * assign them. getAuth maps a missing token to a placeholder AuthInfo and otherwise copies the
 * token's fields across. The interface's isLoggedIn builds on getAuth.
 */
package app.connect

import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.l0_2
import com.vk.auth.ui.fastlogin.e_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.LogoutReason
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.core.utils.l_2
import model.AuthInfo
import com.vk.superapp.api.states.VkAuthState

/**
 * Реализация [AuthBridge] по умолчанию.
 */
public class DefaultAuthBridge : AuthBridge {

    override var banInfo: BanInfo? = null
    override var authState: VkAuthState? = null

    override fun getAuth(target: UserTarget): AuthInfo {
        // Every call is logged before the token is read.
        l_2.a.b("DefaultVkConnectAuthBridge.getAuth was called.")
        val accessToken = l0_2.a_5.t()
        return if (accessToken == null) {
            // With no token the result has an empty token, account -1 and zero features, so
            // isLoggedIn, which tests for a non-empty token, answers false.
            AuthInfo("", -1L, null, 0, 0L)
        } else {
            // Маппинг токена доступа в AuthInfo
            AuthInfo(
                accessToken = accessToken.b(),
                accountId = accessToken.f(),
                platform = accessToken.e(),
                connectionFeatures = accessToken.d(),
                accountManagedId = accessToken.c()
            )
        }
    }

    override fun logout(reason: LogoutReason, id: UserId) {
        // id не используется; первый параметр берётся по умолчанию
        l0_2.V(l0_2.a_5, null, reason, 1, null)
    }

    override fun showFastLogin(activity: FragmentActivity, tag: String, target: UserTarget) {
        e_2.a_2()
            .p(activity.O(), tag)
    }

    /**
     * Each user field reads the profile afresh and is null when no profile is available.
     */
    override val userName: String?
        get() = l0_2.a_5.K()?.h()

    override val userPhone: String?
        get() = l0_2.a_5.K()?.g()

    override val userEmail: String?
        get() = l0_2.a_5.K()?.e()

    override val hostConfig: AuthBridge.AuthHostConfig = DefaultAuthHostConfig()

    public class DefaultAuthHostConfig : AuthBridge.AuthHostConfig {
        // Sign-in is always enabled and always points at the same fixed host name.
        override fun getHost(): String? = "web-view.welleza.io"
        override fun isEnabled(): Boolean = true
    }
}
