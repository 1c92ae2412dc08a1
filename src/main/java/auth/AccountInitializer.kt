package auth

import android.content.Context
import app.auth2.AccountManager2
import com.vk.bridges.Account
import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountBridgeHolder
import com.vk.bridges.AccountSettings
import com.vk.bridges.CurrentProfile
import com.vk.bridges.CurrentProfileHolder
import com.vk.bridges.LogoutData
import com.vk.core.apps.AppInfo
import com.vk.core.network.ServerTimeManager
import com.vk.dto.common.account.VideoConfig
import com.vk.dto.common.id.UserId
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Fills AccountBridgeHolder. The bridge is resolved lazily: it reads the current profile that
 * TvApplication puts into CurrentProfileHolder (AccountManager2) when first used.
 */
object AccountInitializer {

    fun init(context: Context) {
        AccountBridgeHolder.init(lazy { ProfileAccountBridge() })
    }
}

/**
 * The account bridge over the current profile. AccountManager2 keeps the account (it stores the
 * access token under the display name), so every answer is read from it on each call.
 */
class ProfileAccountBridge : AccountBridge {

    private val listeners = CopyOnWriteArraySet<AccountBridge.AccountListener>()

    init {
        // A profile change is passed on to the bridge's listeners.
        profile().addListener { listeners.forEach { it.onAccountChanged(this) } }
    }

    private fun profile(): CurrentProfile = CurrentProfileHolder.get()

    override fun getAccessToken(): String = profile().getDisplayName()

    override fun getAppId(): Int = AppInfo.APP_IDENTIFIER

    override fun getServerTime(): Long = ServerTimeManager.currentServerTimeMillis()

    override fun getAccountName(): String = profile().account?.name.orEmpty()

    override fun getVideoConfig(): VideoConfig = (profile() as? AccountManager2)?.videoConfig ?: VideoConfig()

    override fun getAuthUi(): Account {
        val account = profile().account
        return if (account == null) {
            Account(getUserId(), "", null, com.vk.dto.user.UserSex.UNKNOWN, "", null)
        } else {
            Account(
                account.uid,
                account.name,
                account.avatarUrl,
                account.sex,
                account.birthDate,
                account.phone,
                domain = account.domain,
                photoImage = account.photoImage,
                avatarIsNft = account.avatarIsNft,
                isFollowersModeOn = account.isFollowersModeOn,
            )
        }
    }

    override fun getSessionCallbacks(): AccountSettings = profile().getSettings()!!

    override fun getUserId(): UserId = profile().getUserId()

    override fun removeListener(listener: AccountBridge.AccountListener) {
        listeners -= listener
    }

    override fun addListener(listener: AccountBridge.AccountListener) {
        listeners += listener
    }

    override fun logout(logoutData: LogoutData) {
        profile().logout(logoutData.reason, userId = logoutData.userId)
    }

    override fun trackEvent(event: String, value: String, count: Int, time: Long) {
        profile().logEvent(event, value, count, time)
    }
}
