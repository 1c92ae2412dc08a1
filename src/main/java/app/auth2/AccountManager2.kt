package app.auth2

import android.content.Context
import app.account.AccountInfoStore
import app.account.AppSettingsStore
import app.auth.AccountStorage
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.bridges.Account
import com.vk.bridges.AccountSettings
import com.vk.bridges.CurrentProfile
import com.vk.bridges.ProfileOptions
import com.vk.bridges.ProfileType
import com.vk.core.util.delegate.ConfigDelegate
import com.vk.core.util.delegate.DelegateBase
import com.vk.dto.common.account.AudioAdConfig
import com.vk.dto.common.account.ProfilerConfig
import com.vk.dto.common.account.VideoConfig
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.subjects.d_2
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.text.t_2

class AccountManager2(context: Context, private val accountSource: AccountStorage) : CurrentProfile {

    /**
     * Adding the same listener twice keeps one entry. Iteration runs over a snapshot, so listeners
     * may register during a callback.
     */
    private val listeners = CopyOnWriteArraySet<CurrentProfile.ProfileListener>()

    /**
     * Keep this above every .add() call. Property initializers run top to bottom, so a later
     * declaration would leave the list uninitialized when add() runs.
     */
    private val delegates = ArrayList<DelegateBase<*>>()

    private val accountDelegate: AccountInfoStore = AccountInfoStore(context).add()
    private val settingsDelegate: AppSettingsStore = AppSettingsStore(context).add()

    /**
     * The three config delegates share one file and are kept apart only by namespace.
     */
    private val videoConfigDelegate: ConfigDelegate<VideoConfig> =
            ConfigDelegate(
                    context,
                    namespace = "video",
                    fileName = "tv_account_config",
                    defaultValue = VideoConfig(),
                    saveToJsonFun = { it.toJson() },
                    readFromJsonFun = { VideoConfig.from(it) }
            ).add()

    private val audioAdConfigDelegate: ConfigDelegate<AudioAdConfig> =
            ConfigDelegate(
                    context,
                    namespace = "audio_ad",
                    fileName = "tv_account_config",
                    defaultValue = AudioAdConfig(),
                    saveToJsonFun = { it.toJson() },
                    readFromJsonFun = { AudioAdConfig.from(it) }
            ).add()

    private val profilerConfigDelegate: ConfigDelegate<ProfilerConfig> =
            ConfigDelegate(
                    context,
                    namespace = "profiler",
                    fileName = "tv_account_config",
                    defaultValue = ProfilerConfig(),
                    saveToJsonFun = { it.toJson() },
                    readFromJsonFun = { ProfilerConfig.from(it) }
            ).add()

    /**
     * Registers a delegate so refreshDelegates refreshes it, in declaration order.
     */
    private fun <T : DelegateBase<*>> T.add(): T = apply { delegates += this }

    var account: Account by accountDelegate

    var accountSettings: AccountSettings by settingsDelegate

    var videoConfig: VideoConfig by videoConfigDelegate

    var audioAdConfig: AudioAdConfig by audioAdConfigDelegate

    var profilerConfig: ProfilerConfig by profilerConfigDelegate

    override fun getUserId(): com.vk.dto.common.id.UserId = accountSource.userId

    override fun getDisplayName(): String = accountSource.accessToken

    override fun getType(): Int = accountSource.expiresIn

    override fun getHost(): String = accountSource.secret

    /**
     * Exhaustive mapping: a new AccountProfileType value stops this from compiling until it is
     * mapped.
     */
    override fun getProfileType(): ProfileType = when (accountSource.profileType) {
        AccountProfileType.NORMAL -> ProfileType.NORMAL
        AccountProfileType.PROMO -> ProfileType.PROMO
        AccountProfileType.EDU -> ProfileType.EDU
    }

    override fun getTimestamp(): Long = accountSource.created

    override fun getConfig(): Account = account

    override fun getSettings(): AccountSettings = accountSettings

    override fun setSettings(listener: CurrentProfile.ProfileListener) {
        listeners += listener
    }

    override fun openProfile(reason: String?, initSdk: Boolean, initApiFactory: Boolean, profileType: ProfileOptions?, userId: UserId) {
        // When isAuthorized() is false, nothing is refreshed and no listener is notified.
        if (!isAuthorized()) {
            return
        }

        // Read before refreshDelegates, which calls accountSource.clear.
        val accessToken = getDisplayName()

        refreshDelegates(initApiFactory)

        // Every reason still refreshes delegates first; only "user_deactivated" adds a step with
        // the token.
        when (reason) {
            "seamless_relogin" -> {
            }

            "banned" -> {
            }

            "user_deactivated" -> t_2.x(accessToken)
        }
    }

    override fun logEvent(session: String, title: String?, value: Int, position: Long) {
        recordEvent(getUserId(), session, title, value, position)
    }

    fun recordEvent(userId: UserId, session: String, title: String?, value: Int, position: Long) {
        // The event is saved to accountSource before it is passed on.
        accountSource.save(userId, session, title, value, position)
        TextFormatter.update(com.vk.api.sdk.m_2(session, title, value, position, userId))
    }

    fun refreshDelegates(initSdk: Boolean) {
        // Delegates refresh first, then the source is cleared, then listeners are notified, so
        // they observe the final state.
        delegates.forEach { it.refresh() }

        accountSource.clear(initSdk)

        notifyListeners()
    }

    private fun notifyListeners() {
        listeners.forEach { it.onProfileChanged(this@AccountManager2) }
        changesSubject.d(this@AccountManager2)
    }

    companion object

    val changesSubject: d_2<AccountManager2> = d_2.u1()
}
