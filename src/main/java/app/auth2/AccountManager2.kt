/*
 * Implements the current-profile bridge from two sources: identity and token fields are read
 * straight from AccountStorage, while account info, settings and three JSON configs live in
 * preference-backed delegates exposed as properties. Each delegate is put in a list as it is
 * built, so refreshDelegates can reset them all, clear the storage and then notify in one pass.
 * logout runs that refresh only when the profile is authorized. Changes reach both the registered
 * ProfileListeners and the subscribers of changesSubject.
 */
package app.auth2

import android.content.Context
import app.account.AccountInfoStore
import app.account.AppSettingsStore
import app.auth.AccountStorage
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.bridges.Account2
import com.vk.bridges.AccountSettings
import com.vk.bridges.CurrentProfile
import com.vk.bridges.ProfileOptions
import com.vk.bridges.ProfileType
import com.vk.core.util.delegate.LockedDelegate
import com.vk.core.util.delegate.PreferenceDelegate
import com.vk.dto.common.account.AudioAdConfig
import com.vk.dto.common.account.ProfilerConfig
import com.vk.dto.common.account.VideoConfig
import com.vk.dto.common.id.UserId
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArraySet

class AccountManager2(context: Context, private val accountSource: AccountStorage) : CurrentProfile {

    /**
     * Copy-on-write set: adding the same listener twice keeps one entry, and notifyListeners can
     * iterate while another thread adds a listener.
     */
    private val listeners = CopyOnWriteArraySet<CurrentProfile.ProfileListener>()

    /**
     * Must stay above the delegate fields: property initializers run top to bottom and each add()
     * below appends to this list, so declaring it lower would make add() touch an uninitialized
     * list.
     */
    private val delegates = ArrayList<LockedDelegate<*>>()

    private val accountDelegate: AccountInfoStore = AccountInfoStore(context).add()
    private val settingsDelegate: AppSettingsStore = AppSettingsStore(context).add()

    /**
     * All three config delegates share the tv_account_config preferences file and differ only by
     * key, so each key must stay unique there; values are written with the type's toJson and read
     * back with its from.
     */
    private val videoConfigDelegate: PreferenceDelegate<VideoConfig> =
            PreferenceDelegate(
                    context,
                    key = "video",
                    prefsName = "tv_account_config",
                    defaultValue = VideoConfig(),
                    toJson = { it.toJson() },
                    fromJson = { VideoConfig.from(it) }
            ).add()

    private val audioAdConfigDelegate: PreferenceDelegate<AudioAdConfig> =
            PreferenceDelegate(
                    context,
                    key = "audio_ad",
                    prefsName = "tv_account_config",
                    defaultValue = AudioAdConfig(),
                    toJson = { it.toJson() },
                    fromJson = { AudioAdConfig.from(it) }
            ).add()

    private val profilerConfigDelegate: PreferenceDelegate<ProfilerConfig> =
            PreferenceDelegate(
                    context,
                    key = "profiler",
                    prefsName = "tv_account_config",
                    defaultValue = ProfilerConfig(),
                    toJson = { it.toJson() },
                    fromJson = { ProfilerConfig.from(it) }
            ).add()

    /**
     * Records a delegate for later reset and returns it unchanged, so a field can be built and
     * registered in one expression.
     */
    private fun <T : LockedDelegate<*>> T.add(): T = apply { delegates += this }

    /**
     * These properties are backed by the same delegate objects that refreshDelegates resets.
     */
    override var account: Account2 by accountDelegate

    var accountSettings: AccountSettings by settingsDelegate

    var videoConfig: VideoConfig by videoConfigDelegate

    var audioAdConfig: AudioAdConfig by audioAdConfigDelegate

    var profilerConfig: ProfilerConfig by profilerConfigDelegate

    override fun getUserId(): com.vk.dto.common.id.UserId = accountSource.userId

    /**
     * Returns the stored access token; logout reads it through this getter.
     */
    override fun getDisplayName(): String = accountSource.accessToken

    /**
     * getType returns the stored expiresIn value and getHost the stored secret, both taken
     * straight from AccountStorage.
     */
    override fun getType(): Int = accountSource.expiresIn

    override fun getHost(): String = accountSource.secret

    /**
     * A missing (null) profile type is reported as NORMAL, the same as an explicit NORMAL.
     */
    override fun getProfileType(): ProfileType = when (accountSource.profileType) {
        null, AccountProfileType.NORMAL -> ProfileType.NORMAL
        AccountProfileType.PROMO -> ProfileType.PROMO
        AccountProfileType.EDU -> ProfileType.EDU
        AccountProfileType.RELATED -> ProfileType.RELATED
    }

    override fun getTimestamp(): Long = accountSource.created

    override fun getSettings(): AccountSettings = accountSettings

    override fun setSettings(settings: AccountSettings) {
        accountSettings = settings
    }

    override fun addListener(listener: CurrentProfile.ProfileListener) {
        listeners += listener
    }

    /**
     * Does nothing unless authorized; otherwise the access token is read before refreshDelegates
     * clears the storage, so it is still held afterwards.
     */
    override fun logout(reason: String, initSdk: Boolean, initApiFactory: Boolean, profileType: ProfileOptions?, userId: UserId) {
        if (!isAuthorized()) {
            return
        }

        val accessToken = getDisplayName()

        refreshDelegates(initSdk)

        when (reason) {
            "seamless_relogin" -> {
            }

            "banned" -> {
            }

            "user_deactivated" -> accessToken.isBlank()
        }
    }

    /**
     * Saves token data under the current user id from AccountStorage; recordEvent takes the user
     * id explicitly instead.
     */
    override fun logEvent(accessToken: String, refreshToken: String?, expirationTimeStartSec: Int, current: Long) {
        recordEvent(getUserId(), accessToken, refreshToken, expirationTimeStartSec, current)
    }

    fun recordEvent(userId: UserId, accessToken: String, refreshToken: String?, expirationTimeStartSec: Int, current: Long) {
        accountSource.save(userId, accessToken, refreshToken, expirationTimeStartSec, current)
    }

    /**
     * Delegates are reset and storage cleared before listeners run, so a listener reading this
     * profile sees the cleared state; initSdk is passed on to AccountStorage.clear.
     */
    fun refreshDelegates(initSdk: Boolean) {
        delegates.forEach { it.reset() }

        accountSource.clear(initSdk)

        notifyListeners()
    }

    /**
     * Listeners are called synchronously first, then changesSubject emits; a PublishSubject
     * reaches only the subscribers present at that moment and replays nothing.
     */
    fun notifyListeners() {
        listeners.forEach { it.onProfileChanged(this@AccountManager2) }
        changesSubject.onNext(this@AccountManager2)
    }

    companion object

    /**
     * Still an instance field despite sitting after the companion, and it is initialized last
     * among the fields.
     */
    val changesSubject: PublishSubject<AccountManager2> = PublishSubject.create()
}
