/*
 * Drives the recent and popular sticker storages using three Preference markers: app version,
 * stickers hash and popular update time. refresh rereads both lists from the database, while
 * updateHash and refreshPopular start network loads for signed-in users and write their marker
 * only in the load's completion block.
 */
package com.vk.repository.internal.repos.stickers.storage

import android.text.TextUtils

import com.vk.bridges.CurrentUserHolder
import com.vk.core.apps.BuildInfo
import com.vk.repository.internal.repos.stickers.Preference
import com.vk.repository.internal.repos.stickers.StickersDao

import java.util.concurrent.TimeUnit

internal class StickersStorageManager(database: StickersDao) {

    private val recentStorage: StickerStorage = CommonStickersStorage(database)
    private val popularStorage: StickerStorage = PopularStickersStorage(database)

    private val appVersion = BuildInfo.getVersionCode()

    private val prefs
        get() = Preference.getInstance()

    private fun isVersionChanged() = prefs.getAppVersion() != appVersion

    /**
     * Setting the time to -1 and the hash to empty makes the next refreshPopular and the next
     * non-empty updateHash both go to the network.
     */
    fun resetCache() {
        prefs.setPopularUpdateTime(-1)
        prefs.setAppVersion(-1)
        prefs.setStickersHash("")
    }

    fun refresh() {
        if (isVersionChanged()) {
            resetCache()
            prefs.setAppVersion(appVersion)
        }
        recentStorage.refresh()
        popularStorage.refresh()
    }

    fun updateHash(newHash: String?) {
        newHash ?: return

        val oldHash = prefs.getStickersHash()

        if (!TextUtils.isEmpty(newHash) && !TextUtils.equals(oldHash, newHash) && CurrentUserHolder.instance.isAuthorized()) {
            recentStorage.loadFromNetwork {
                prefs.setStickersHash(newHash)
            }
        }
    }

    fun refreshPopular(force: Boolean) {
        val lastUpdate = prefs.getPopularUpdateTime()

        // lastUpdate is in seconds, so the TTL is added before converting to ms: lastUpdate
        // 1,000,000 gives a cutoff of 1,021,600,000 ms; after resetCache, -1 gives 21,599,000 ms,
        // which any current time passes.
        if ((force || System.currentTimeMillis() > (lastUpdate + CACHE_TTL_SECONDS) * 1000) && CurrentUserHolder.instance.isAuthorized()) {
            popularStorage.loadFromNetwork {
                prefs.setPopularUpdateTime(System.currentTimeMillis() / 1000)
            }
        }
    }

    companion object {
        private val CACHE_TTL_SECONDS = TimeUnit.HOURS.toSeconds(6)
    }

}
