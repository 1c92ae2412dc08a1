/*
 * Defines the account contract other modules use for the current session: token, app and user ids,
 * server time, logout and event tracking. Default methods build on getUserId, and observeUserId
 * turns AccountListener callbacks into a stream of user ids.
 */
package com.vk.bridges

import android.content.Context
import com.vk.dto.common.account.VideoConfig
import com.vk.dto.common.id.UserId
import ids.IdConverter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

interface AccountBridge {

    fun getAccessToken(): String
    fun getAppId(): Int
    fun getServerTime(): Long
    fun getAccountName(): String
    fun getVideoConfig(): VideoConfig
    fun getAuthUi(): Account
    fun getSessionCallbacks(): AccountSettings
    fun getUserId(): UserId
    fun removeListener(listener: AccountListener)
    fun addListener(listener: AccountListener)
    fun logout(logoutData: LogoutData)
    fun trackEvent(event: String, value: String, count: Int, time: Long)

    /**
     * Returns null rather than another user's token when userId is not the current one.
     */
    fun getAccessTokenIfCurrent(userId: UserId): String? {
        return if (userId == getUserId()) getAccessToken() else null
    }

    fun isCurrentUserOf(id: UserId): Boolean {
        return id == getUserId()
    }

    /**
     * By default no login screen opens: the callback is never called and false is returned.
     */
    fun openLoginForAnonym(ctx: Context, callback: (() -> Unit)? = null) = false

    val isAuthorized: Boolean
        get() = IdConverter.isValid(getUserId())

    fun isLoggedIn(): Boolean = isAuthorized

    /**
     * Each call registers its own UserIdEmitter. The removal passed to setCancellable refers to that same
     * listener. If initVal is false, the chain is used unchanged.
     */
    fun observeUserId(initVal: Boolean) = Observable.create<UserId> { e ->
        fun removeCallback(func: () -> Unit) {
            e.setCancellable { func() }
        }

        val listener = UserIdEmitter(e)
        removeCallback { removeListener(listener) }
        addListener(listener)
    }.run {
        // With initVal true, the current id is read and emitted first, then each id from later
        // account changes; subscribeOn runs that read and addListener on the io scheduler.
        if (initVal) {
            startWith(Single.fromCallable { getUserId() })
        } else {
            this
        }
    }.subscribeOn(Schedulers.io())

    interface AccountListener {

        fun onAccountChanged(provider: AccountBridge)
    }
}
