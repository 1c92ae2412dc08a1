/*
 * Owns the recent and frequent sticker storages and the suggest settings that decide when they
 * sync. start and startSafely reset the saved sync time, version and hash when the app version
 * code differs from the saved one. They then run init on both storages before observe or refresh.
 * updateHash and updateSyncTime sync only for a logged-in account and record the new hash or time
 * from inside the sync callback.
 */
package com.vk.repository.internal.repos.stickers.storage

import android.text.TextUtils
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.metrics.eventtracking.EventTracking
import com.vk.repository.internal.repos.stickers.StickersRepository
import com.vk.repository.internal.repos.stickers.SuggestsSettingsStorage
import java.util.concurrent.TimeUnit
import rxdisposable.AnalyticsTracker

class StickerStorageManager(store: StickersRepository) {

    private val settingsStore: SuggestsSettingsStorage
        get() = SuggestsSettingsStorage.getInstance()

    private val disposables = AnalyticsTracker()
    val recentStorage: StickerStorage = RecentStickersStorage(store, disposables)
    val frequentStorage: StickerStorage = FrequentStickersStorage(store, disposables)
    private val buildVersion = BuildInfo.getVersionCode()

    private fun isVersionChanged(): Boolean {
        return settingsStore.getVersion() != buildVersion
    }

    fun clearAll() {
        resetSettings()
        recentStorage.clear()
        frequentStorage.clear()
        disposables.clear()
    }

    fun resetSettings() {
        // Setting the sync time to -1 puts it far in the past, so the next updateSyncTime call
        // syncs.
        settingsStore.setSyncTime(-1)
        settingsStore.setVersion(-1)
        settingsStore.setHash("")
    }

    fun start() {
        if (isVersionChanged()) {
            resetSettings()
            settingsStore.setVersion(buildVersion)
        }

        recentStorage.init()
        frequentStorage.init()

        recentStorage.observe()
        frequentStorage.observe()
    }

    fun startSafely() {
        try {
            if (isVersionChanged()) {
                resetSettings()
                settingsStore.setVersion(buildVersion)
            }

            recentStorage.init()
            frequentStorage.init()

            recentStorage.refresh()
            frequentStorage.refresh()
        } catch (ex: Throwable) {
            EventTracking.logException(ex)
            clearAll()
        }
    }

    fun updateHash(hash: String?) {
        if (hash == null) {
            return
        }

        val currentHash = settingsStore.getHash()
        // A null or empty hash, or one equal to the stored hash, skips the sync.
        val isNewHash = !TextUtils.isEmpty(hash) && !TextUtils.equals(currentHash, hash)
        if (isNewHash && AccountBridgeHolder.service.isLoggedIn()) {
            // The hash is saved only if recentStorage invokes this callback, so a sync that never
            // calls it is retried on the next new hash.
            recentStorage.sync { settingsStore.setHash(hash) }
        }
    }

    fun updateSyncTime(ignoreCache: Boolean) {
        val syncTime = settingsStore.getSyncTime()
        // The stored sync time is in seconds, so it is offset by the six-hour TTL of 21600 s and
        // then scaled to milliseconds. After resetSettings this gives (-1 + 21600) * 1000 =
        // 21,599,000 ms, which the current time exceeds.
        val needSync = ignoreCache || System.currentTimeMillis() > (syncTime + CACHE_TTL_SECONDS) * 1000
        if (needSync && AccountBridgeHolder.service.isLoggedIn()) {
            frequentStorage.sync { settingsStore.setSyncTime(System.currentTimeMillis() / 1000) }
        }
    }

    companion object {
        private val CACHE_TTL_SECONDS = TimeUnit.HOURS.toSeconds(6)
    }
}
