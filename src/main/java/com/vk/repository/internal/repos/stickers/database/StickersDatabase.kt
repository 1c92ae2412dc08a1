/*
 * Opens and hands out the Room database that holds sticker packs, items, keywords, suggests,
 * settings and related data. getDatabase chooses, per user, between one shared file and a file
 * named after the user's id. The choice follows a feature toggle that is read once per user and
 * kept in RETENTION_STORE. Opening either kind first deletes the file of the other kind, so the
 * data does not stay in both. Per-user instances live in RETENTION_MAP and the shared one in
 * databaseInstance, and both are created under the class lock.
 */
package com.vk.repository.internal.repos.stickers.database

import androidx.room.Room
import androidx.room.RoomDatabase
import com.vk.bridges.AccountBridgeHolder
import com.vk.core.concurrent.VkExecutors
import com.vk.dto.common.id.UserId
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import com.vk.core.util.AppContextHolder
import android.content.Context
import dao.DictionaryDao
import dao.ImagesConfigsDao
import dao.PrirozoAvatarsDao
import dao.StickersPromoDao
import java.util.concurrent.Executor
import dao.KeywordChunkDao
import dao.KeywordsDao
import dao.RecentStickerDao
import dao.SettingsDao
import dao.StickerItemDao
import dao.StickerKeywordDao
import dao.StickerPackDao
import dao.SuggestDao

abstract class StickersDatabase : RoomDatabase() {
    abstract fun stickerPackDao(): StickerPackDao
    abstract fun stickerItemDao(): StickerItemDao
    abstract fun recentStickerDao(): RecentStickerDao
    abstract fun stickerKeywordDao(): StickerKeywordDao
    abstract fun keywordChunkDao(): KeywordChunkDao
    abstract fun keywordsDao(): KeywordsDao
    abstract fun suggestDao(): SuggestDao
    abstract fun settingsDao(): SettingsDao
    abstract fun dictionaryDao(): DictionaryDao
    abstract fun imagesConfigsDao(): ImagesConfigsDao
    abstract fun promoDao(): StickersPromoDao
    abstract fun prirozoAvatarsDao(): PrirozoAvatarsDao

    companion object {
        /**
         * Volatile so that the unlocked null check in getDefaultDatabase sees the instance only
         * after another thread has fully built and published it.
         */
        @Volatile
        private var databaseInstance: StickersDatabase? = null
        /**
         * Holds the toggle value per user, filled on first lookup and guarded by locking on the
         * map itself; a later change of the toggle is not seen for a user already in it.
         */
        private val RETENTION_STORE = HashMap<UserId, Boolean>()
        /**
         * Holds the open per-user databases; it is read and written only under the
         * StickersDatabase class lock.
         */
        private val RETENTION_MAP = HashMap<UserId, StickersDatabase>()

        /** The shared database, its queries run on [executorProvider]'s executor. */
        fun create(context: Context, executorProvider: () -> Executor): StickersDatabase =
            Room.databaseBuilder(context, StickersDatabase::class.java, "stickers_database")
                .fallbackToDestructiveMigration().setQueryExecutor(executorProvider()).build()

        /**
         * Builds a new instance on every call with no caching, so callers must keep the result. On
         * a schema change without a migration, Room recreates the file and its data is lost.
         */
        internal fun openDatabase(name: String): StickersDatabase {
            return Room.databaseBuilder(
                AppContextHolder.context,
                StickersDatabase::class.java,
                name
            ).fallbackToDestructiveMigration().setQueryExecutor(VkExecutors.ioExecutor()).build()
        }

        /**
         * The default user id is read from the account bridge on each call, so a call without an
         * argument returns the current account's database.
         */
        internal fun getDatabase(userId: UserId = AccountBridgeHolder.get().getUserId()): StickersDatabase? {
            if (isRetentionEnabled(userId)) {
                return getDatabaseForUser(userId)
            }
            return getDefaultDatabase(userId)
        }

        /**
         * The map is read under the lock and checked again inside it, so only one thread opens the
         * file and deletes the shared database.
         */
        private fun getDatabaseForUser(userId: UserId): StickersDatabase? {
            if (synchronized(StickersDatabase::class.java) { RETENTION_MAP[userId] } == null) {
                synchronized(StickersDatabase::class.java) {
                    if (RETENTION_MAP[userId] == null) {
                        // With cache retention each user gets an own database, so the shared one is dropped
                        AppContextHolder.context.deleteDatabase("stickers_database")
                        RETENTION_MAP[userId] = openDatabase(getDatabaseName(userId))
                    }
                    Unit
                }
            }
            return synchronized(StickersDatabase::class.java) { RETENTION_MAP[userId] }
        }

        private fun getDefaultDatabase(userId: UserId): StickersDatabase? {
            // Only the first caller reaches the deletion, and it deletes the per-user file for its
            // own id; later calls return the instance already set.
            if (databaseInstance == null) {
                synchronized(StickersDatabase::class.java) {
                    if (databaseInstance == null) {
                        // Without cache retention the user's own database is dropped in favour of the shared one
                        AppContextHolder.context.deleteDatabase(getDatabaseName(userId))
                        databaseInstance = openDatabase("stickers_database")
                    }
                    Unit
                }
            }
            return databaseInstance
        }

        private fun getDatabaseName(userId: UserId): String {
            return "stickers_database_" + userId.value
        }

        private fun isRetentionEnabled(userId: UserId): Boolean = synchronized(RETENTION_STORE) {
            if (RETENTION_STORE[userId] == null) {
                RETENTION_STORE[userId] = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_VAS_RETENTION_OF_CACHE)
            }
            RETENTION_STORE[userId] ?: false
        }
    }
}
