/*
 * Keeps an in-memory list of every id in the promoted stickers table. The first refresh also trims
 * the table when it has grown too large. initAsync runs refreshCache on the background executor,
 * and initCacheSync runs it on the calling thread and reports errors to EventTracker. Once
 * cachedIds is non-empty, later calls return early and the table is not trimmed again.
 */
package com.vk.repository.internal.repos.stickers

import com.vk.core.concurrent.ThreadExecutors
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import com.vk.repository.internal.repos.stickers.database.StickersDatabase
import com.vk.toggle.FeatureToggles
import com.vk.toggle.features.VasFeatures
import dao.PromotedStickersDao

class PromotedStickersRepository() {

    private val cachedIds = mutableListOf<Int>()
    private val dao: PromotedStickersDao
        get() {
            return StickersDatabase.getDefaultInstance().popupDao
        }

    private fun refreshCache() {
        L.i { "PromotedStickersRepositoryImpl init" }
        if (cachedIds.isNotEmpty()) {
            return
        }
        // A toggle value that is missing or below 1000 falls back to 18000.
        val maxCacheSize =
            FeatureToggles.ToggleRegistry.find(VasFeatures.PROMOTED_STICKERS_DB_CACHE)?.value
                ?.takeIf { it >= 1000 }
                ?: 18000
        val elementsInDatabaseCount = dao.count()
        // Trim the table only once it has grown well past the cache limit
        if (elementsInDatabaseCount / maxCacheSize.toFloat() > 1.5f) {
            val itemsToDeleteCount = elementsInDatabaseCount - maxCacheSize
            L.i {
                "PromotedStickersRepositoryImpl delete old stickers " +
                    "(itemsCount=$elementsInDatabaseCount, itemsToDeleteCount=$itemsToDeleteCount)"
            }
            val idsToDelete = dao.idsToDelete(itemsToDeleteCount)
            // Each dao.delete call gets at most 999 ids.
            idsToDelete.chunked(999) {
                dao.delete(it)
            }
        }
        // The clear and refill happen under the list's own lock, so the list is replaced in one
        // step.
        synchronized(cachedIds) {
            cachedIds.clear()
            cachedIds += dao.allIds()
        }
    }

    fun initAsync() {
        L.i { "PromotedStickersRepositoryImpl initAsync" }
        // This early check is made without the lock, and refreshCache repeats it on the worker
        // thread.
        if (cachedIds.isNotEmpty()) {
            return
        }

        ThreadExecutors.background.execute {
            refreshCache()
        }
    }

    fun initCacheSync() {
        L.i { "PromotedStickersRepositoryImpl initCacheSync" }

        try {
            refreshCache()
        } catch (e: Throwable) {
            EventTracker.log(e)
        }
    }

    companion object
}
