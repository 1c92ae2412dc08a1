/*
 * Coordinates the two sticker storages against values kept in StickersSettings. sync clears the
 * saved values when the app version code differs from the stored one, then refreshes both storages
 * from the cache. updateHash and touchSyncTime start network syncs and record the new hash or time
 * only from the storage's completion action.
 */
package com.vk.repository.internal.repos.stickers.storage

import android.text.TextUtils
import com.vk.bridges.SessionBridgeHolder
import com.vk.core.apps.BuildInfo
import com.vk.repository.internal.repos.stickers.StickersCache
import com.vk.repository.internal.repos.stickers.StickersSettings
import java.util.concurrent.TimeUnit

internal class StickersSyncManager(repository: StickersCache) {
    private val recentStorage = RecentStickersStorage(repository)
    private val packsStorage = PackStickersStorage(repository)
    private val buildNumber = BuildInfo.getVersionCode()

    private val settings: StickersSettings
        get() = StickersSettings.getInstance()

    fun isBuildChanged() = settings.buildVersion != buildNumber

    /**
     * Setting lastSyncTime to -1 puts the TTL deadline in the past, so the next touchSyncTime runs
     * a sync.
     */
    fun resetSettings() {
        settings.lastSyncTime = -1L
        settings.buildVersion = -1
        settings.stickersHash = ""
    }

    fun sync() {
        if (isBuildChanged()) {
            resetSettings()
            settings.buildVersion = buildNumber
        }
        recentStorage.refresh()
        packsStorage.refresh()
    }

    fun updateHash(hash: String?) {
        if (hash == null) {
            return
        }

        val currentHash = settings.stickersHash

        if (!TextUtils.isEmpty(hash) && !TextUtils.equals(currentHash, hash) && SessionBridgeHolder.getInstance().isAuthorized()) {
            recentStorage.sync { settings.stickersHash = hash }
        }
    }

    fun touchSyncTime(force: Boolean) {
        val secondsFromLastSync = settings.lastSyncTime

        // lastSyncTime is in seconds and the TTL is 21600 seconds. With lastSyncTime 1000, the
        // sync runs once the clock passes (1000 + 21600) * 1000 = 22,600,000 ms. Passing force
        // skips this check.
        if (force || System.currentTimeMillis() > (secondsFromLastSync + CACHE_TTL_SECONDS) * 1000) {
            if (SessionBridgeHolder.getInstance().isAuthorized()) {
                packsStorage.sync {
                    val currentSeconds = System.currentTimeMillis() / 1000
                    settings.lastSyncTime = currentSeconds
                }
            }
        }

    }

    companion object {
        private val CACHE_TTL_SECONDS = TimeUnit.HOURS.toSeconds(6)
    }
}
