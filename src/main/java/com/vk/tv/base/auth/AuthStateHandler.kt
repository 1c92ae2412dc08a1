/*
 * Reacts to account changes by clearing per-account local data and updating analytics user
 * parameters. Every change clears saved video positions and offline data. A login then records the
 * account's id, name and gender. A logout instead resets API credentials, wipes the default
 * preferences and the serialized caches, blanks the analytics user parameters and schedules
 * clearing of Watch Next.
 */
package com.vk.tv.base.auth

import android.content.Context
import app.holder.Injectable
import app.statecache.StateCacheHolder
import com.vk.api.request.core.ApiConfig
import com.vk.api.sdk.ApiCredentials
import com.vk.bridges.Account
import com.vk.bridges.AccountBridge
import com.vk.common.serialize.SerializerCache
import com.vk.core.preference.Preference
import com.vk.dto.common.id.UserId
import com.vk.dto.user.UserSex
import com.vk.dratavan.storage.VideoPositionStore
import com.vk.log.L
import com.vk.metrics.eventtracking.EventParamsBuilder
import com.vk.metrics.eventtracking.EventTracking
import com.vk.tv.features.watchnext.WatchNextScheduler
import offline.AppContextProvider

class AuthStateHandler(private val context: Context) : AccountBridge.AccountListener, Injectable {

    override fun onAccountChanged(authBridge: AccountBridge) {
        // Only whether a token is present is logged, never the token itself.
        L.i { "onAuthStatusChanged isLoggedIn: ${authBridge.isLoggedIn()} isAccessToken: ${authBridge.getAccessToken().isNotEmpty()}" }

        // These two clears come before the login check, so they run on both login and logout.
        VideoPositionStore.getInstance().clear()

        clearOfflineData()

        if (authBridge.isLoggedIn()) {
            trackLogin(authBridge.getAuthUi())
        } else {
            resetUserProfile()

            clearPreferences()

            clearSerializedCaches()

            trackLogout()

            clearWatchNext()
        }
    }

    fun resetUserProfile() {
        // This installs one credentials entry with an empty token, null secret, zero expiry, zero
        // creation time and UserId.DEFAULT, in the same argument order TvAuthBridge.storeSession
        // uses. TvAuthBridge.updateSessionState sets an empty list instead.
        ApiConfig.getApiManager().setCredentials(
            listOf(
                ApiCredentials(
                    "",
                    null,
                    0,
                    0L,
                    UserId.DEFAULT,
                ),
            ),
        )
    }

    fun clearSerializedCaches() {
        StateCacheHolder.clearCache()
        SerializerCache.clear()
    }

    fun clearOfflineData() {
        AppContextProvider.clear()
    }

    fun clearPreferences() {
        // apply() makes the cleared state visible in memory at once but writes it to disk
        // asynchronously, so the file may still hold old values when onAccountChanged returns.
        Preference.getDefaultPreferences().edit().clear().apply()
    }

    fun trackLogout() {
        EventTracking.setUserParams(
            EventParamsBuilder()
                .setUserId(0L)
                .setUserName("")
                .setGender(UserSex.UNKNOWN.getCode())
                .getBundle(),
        )
    }

    fun clearWatchNext() {
        // A new scheduler is built on every call, using the Context given to the constructor.
        WatchNextScheduler(context).scheduleClear()
    }

    fun trackLogin(account: Account) {
        EventTracking.setUserParams(
            EventParamsBuilder()
                .setUserId(account.getUid().value)
                .setUserName(account.getName())
                .setGender(account.getSex().getCode())
                .getBundle(),
        )
    }
}
