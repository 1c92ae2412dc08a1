/*
 * Implements AccountBridge on top of an AccountStorage session. It keeps the API manager's
 * credentials in step with that session and stores the account, settings and configs through
 * property delegates. storeSession writes a session and installs matching credentials.
 * updateSessionState, which logout uses, resets the registered delegates and clears storage and
 * credentials. switchToUser and updateSessionState end with notifyLoginAsync, which informs
 * StateStore, each AccountListener and accountChanges subscribers, in that order, on the IO
 * executor.
 */
package com.vk.tv.base.auth

import accountmapping.AccountMapper
import app.account.AppSettingsStore
import android.content.Context
import android.content.SharedPreferences
import app.auth.AccountStorage
import app.sessions.SessionsManager
import app.sessions.SessionsSnapshot
import app.tracking.EventTracker
import app.tvusers.withoutPlaceholders
import authmapping.AuthResultMapper
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.api.sdk.ApiCredentials
import com.vk.bridges.Account
import com.vk.bridges.AccountBridge
import com.vk.bridges.AccountSettings
import com.vk.bridges.LogoutData
import com.vk.bridges.ProfileType
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.PreferenceUtils
import com.vk.core.preference.Preference
import com.vk.core.util.delegate.PreferenceDelegate
import com.vk.core.util.delegate.LockedDelegate
import com.vk.dto.common.account.AudioAdConfig
import com.vk.dto.common.account.ProfilerConfig
import com.vk.dto.common.account.VideoConfig
import com.vk.dto.common.id.UserId
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat.EventScreen
import com.vk.stat.scheme.MobileOfficialAppsVideoStat.TypeTvKidModeItem
import com.vk.tv.domain.model.account.TvAccount
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import app.participants.ParticipantModel
import state.store.StateStore
import tv.account.TvAccountStorage

class TvAuthBridge(
    context: Context,
    private val session: AccountStorage,
    private val sessions: SessionsSnapshot?,
    private val sessionSwitcher: SessionsManager?,
) : AccountBridge {

    /**
     * Emits this bridge after each notifyLogin or notifyLoginChanged. A PublishSubject replays
     * nothing, so subscribers only see changes made after they subscribe.
     */
    private val accountChangedSubject = PublishSubject.create<TvAuthBridge>()
    private val listeners = CopyOnWriteArraySet<AccountBridge.AccountListener>()

    /**
     * Collects every delegate registered through also(delegates::add) so updateSessionState can
     * reset them together. The kids-mode delegate is not added, so isKidsModeActive survives a
     * session reset.
     */
    private val delegates = ArrayList<LockedDelegate<*>>()
    internal var account: TvAccount by TvAccountStorage().also(delegates::add)
    var accountSettings: AccountSettings by AppSettingsStore(context).also(delegates::add)
    /**
     * Kept in its own kids_profile preferences and read as false until a non-default value is
     * written.
     */
    var isKidsModeActive: Boolean by KidsModePreferenceDelegate(
        Preference.getPreferences("kids_profile"),
        "kids_profile_active",
        false,
    )

    var accountVideoConfig: VideoConfig by PreferenceDelegate(
        context,
        "video",
        "tv_account_config",
        VideoConfig(),
        VideoConfig::toJson,
        VideoConfig.Companion::from,
    ).also(delegates::add)

    @Suppress("unused")
    private var audioAdConfig by PreferenceDelegate(
        context,
        "audio_ad",
        "tv_account_config",
        AudioAdConfig(),
        AudioAdConfig::toJson,
        AudioAdConfig.Companion::from,
    ).also(delegates::add)

    @Suppress("unused")
    private var profilerConfig by PreferenceDelegate(
        context,
        "profiler",
        "tv_account_config",
        ProfilerConfig(),
        ProfilerConfig::toJson,
        ProfilerConfig.Companion::from,
    ).also(delegates::add)

    /**
     * Delegates are reset before storage and credentials are cleared, and listeners are only
     * notified afterwards on the IO thread, so they see the cleared state.
     */
    fun updateSessionState(isAwaitCleanup: Boolean) {
        delegates.forEach(LockedDelegate<*>::reset)
        session.clear(isAwaitCleanup)
        ApiConfig.getApiManager().setCredentials(emptyList())
        notifyLoginAsync()
    }

    fun notifyLoginAsync() {
        VkExecutors.ioExecutor().execute { notifyLogin(this) }
    }

    fun notifyLoginChangedAsync(isLoggedIn: Boolean) {
        VkExecutors.ioExecutor().execute { notifyLoginChanged(isLoggedIn, this) }
    }

    /**
     * These getters read straight from session storage: the account name is the stored secret, the
     * app id is the stored expiresIn, and the server time is the stored creation time.
     */
    override fun getAccountName(): String
        = session.secret

    override fun getAccessToken(): String
        = session.accessToken

    override fun getUserId(): UserId
        = session.userId

    override fun getAppId(): Int
        = session.expiresIn

    override fun getAuthUi(): Account
        = AccountMapper.toAccount(account)

    override fun getSessionCallbacks(): AccountSettings
        = accountSettings

    override fun getVideoConfig(): VideoConfig
        = accountVideoConfig

    override fun getServerTime(): Long
        = session.created

    val accountChanges: PublishSubject<TvAuthBridge>
        get() = accountChangedSubject

    /**
     * This is the first non-placeholder session item, or null when there is no snapshot or no real
     * item.
     */
    val currentSession: ParticipantModel.Participant?
        get() = sessions?.sessionItems?.withoutPlaceholders()?.firstOrNull()

    /**
     * Saves to storage first, then installs a single ApiCredentials with the same values. It
     * notifies no one, so switchToUser calls notifyLoginAsync itself.
     */
    fun storeSession(uid: UserId, token: String, name: String, expiresInSec: Int, created: Long) {
        session.save(uid, token, name, expiresInSec, created)
        ApiConfig.getApiManager().setCredentials(
            listOf(
                ApiCredentials(
                    token,
                    name,
                    expiresInSec,
                    created,
                    uid,
                ),
            ),
        )
    }

    fun switchToUser(userId: Long) {
        // Switching to the already active account returns without storing anything or notifying.
        if (userId == account.id) return

        // Throws IllegalStateException when there is no snapshot or no current session. The check
        // also smart-casts sessions to non-null for the lookup below.
        if (sessions?.currentSession == null) {
            error("oldSession not exist")
        }

        // For example, switchToUser(42) throws unless some item has userId equal to UserId(42).
        val newSession = sessions.sessionItems
            .firstOrNull { it.account.userId == UserId(userId) }
            ?: error("User $userId was not found in sessions storage")

        // With a null sessionSwitcher the session is still stored and listeners are still
        // notified.
        sessionSwitcher?.addSession(newSession)

        // A null secret is stored as an empty string.
        AuthResultMapper.toAuthResult(newSession).let {
            storeSession(newSession.account.userId, it.accessToken, it.secret.orEmpty(), it.expiresInSec, it.createdMs)
        }

        notifyLoginAsync()
    }

    override fun logout(data: LogoutData) {
        // Logging out while logged out does nothing, not even notify.
        if (!isLoggedIn()) return

        // The token is read before updateSessionState clears the storage that getAccessToken
        // reads.
        val oldAccessToken = getAccessToken()
        updateSessionState(isAwaitCleanup = data.awaitCleanup)

        when (data.reason) {
            "seamless_relogin" -> {
                // do nothing
                return
            }

            "banned" -> {
                data.banInfo
            }

            "user_deactivated" -> {
                oldAccessToken.isBlank()
            }
        }
    }

    override fun addListener(listener: AccountBridge.AccountListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: AccountBridge.AccountListener) {
        listeners.remove(listener)
    }

    override fun trackEvent(
        accessToken: String,
        accountName: String,
        appId: Int,
        serverTime: Long,
    ) {
        // Keeps the current user id and replaces the token, name, expiry and creation time with
        // the arguments.
        storeSession(getUserId(), accessToken, accountName, appId, serverTime)
    }

    fun getProfileType(): ProfileType {
        return when (session.profileType) {
            AccountProfileType.NORMAL -> ProfileType.NORMAL
            AccountProfileType.PROMO -> ProfileType.PROMO
            AccountProfileType.EDU -> ProfileType.EDU
            AccountProfileType.RELATED -> ProfileType.RELATED
            // A missing profile type counts as NORMAL.
            null -> ProfileType.NORMAL
        }
    }

    private class KidsModePreferenceDelegate(
        private val prefs: SharedPreferences,
        private val key: String,
        private val defaultValue: Boolean,
    ) : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
            // contains() is checked first so an absent key yields defaultValue rather than
            // getBoolean's fallback of false.
            return if (prefs.contains(key)) {
                prefs.getBoolean(key, false)
            } else {
                defaultValue
            }
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            val editor = prefs.edit()
            // Non-default values are written through PreferenceUtils, while the default is stored
            // as absence by removing the key.
            if (value != defaultValue) {
                PreferenceUtils.put(prefs, key, value)
            } else {
                editor.remove(key)
            }
            editor.apply()
        }
    }

    companion object {
        /**
         * Runs on the calling thread, which is the IO executor when reached through
         * notifyLoginAsync. It notifies StateStore, then each AccountListener, then accountChanges
         * subscribers, and also sends a kid-mode login event whenever kids mode is on.
         */
        fun notifyLogin(bridge: TvAuthBridge) {
            StateStore.notifyListeners()
            bridge.listeners.forEach { it.onAccountChanged(bridge) }
            bridge.accountChangedSubject.onNext(bridge)
            if (bridge.isKidsModeActive) {
                EventTracker.sendActionEvent(
                    EventScreen.TV_PROFILES,
                    TypeTvKidModeItem(TypeTvKidModeItem.EventType.KID_MODE_LOGIN)
                )
            }
        }

        /**
         * Same as notifyLogin, except that StateStore is notified only when isLoggedIn is true.
         */
        fun notifyLoginChanged(isLoggedIn: Boolean, bridge: TvAuthBridge) {
            if (isLoggedIn) {
                StateStore.notifyListeners()
            }
            bridge.listeners.forEach { it.onAccountChanged(bridge) }
            bridge.accountChangedSubject.onNext(bridge)
            if (bridge.isKidsModeActive) {
                EventTracker.sendActionEvent(
                    EventScreen.TV_PROFILES,
                    TypeTvKidModeItem(TypeTvKidModeItem.EventType.KID_MODE_LOGIN)
                )
            }
        }
    }
}
