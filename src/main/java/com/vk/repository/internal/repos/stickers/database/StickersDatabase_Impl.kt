/*
 * Stores each sticker table as a plain row list in which every row holds an autoincrement row
 * number, a Long key and a BLOB with one serialized DTO. Each DAO object converts its entities to
 * DTOs with the converter functions and hands them, paired with a key it chooses, to write. With
 * replace = true, which every DAO passes, write deletes the table's rows and inserts the new ones.
 * The DAO's read methods fetch the blobs in row order, optionally only those under one key, and
 * convert them back to entities. The open delegate creates, drops, clears and tracks exactly the
 * tables listed in TABLES, so a new table must be added there.
 */
package com.vk.repository.internal.repos.stickers.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.vk.core.serialize.Serializer
import converter.entityToConfig
import converter.entityToDictionaryItem
import converter.entityToPromo
import converter.entityToSickerItemDto
import converter.entityToStickerStockItemDto
import converter.entityToVmojiAvatar
import converter.toConfigEntity
import converter.toDictionaryEntity
import converter.toPromoEntity
import converter.toStickerEntity
import converter.toStickerPackEntity
import converter.toVmojiAvatarEntity
import dao.DictionaryDao
import dao.ImagesConfigsDao
import dao.KeywordChunkDao
import dao.KeywordsDao
import dao.PrirozoAvatarsDao
import dao.RecentStickerDao
import dao.SettingsDao
import dao.StickerItemDao
import dao.StickerKeywordDao
import dao.StickerPackDao
import dao.StickersPromoDao
import dao.SuggestDao
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlin.reflect.KClass
import stickers.entity.DictionaryItemEntity
import stickers.entity.ImagesConfigsEntity
import stickers.entity.PrirozoAvatarEntity
import stickers.entity.StickerEntity
import stickers.entity.StickerPackEntity
import stickers.entity.StickersPromoEntity

/**
 * The Room implementation of [StickersDatabase] (no annotation processor runs in this build). Each
 * table keeps its rows as the serialized sticker DTOs, in insertion order.
 */
internal class StickersDatabase_Impl : StickersDatabase() {

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 and the same identity hash are given for both hash arguments. createAllTables
        // writes that hash into room_master_table under id 42, so the check made on open finds a
        // match.
        return object : RoomOpenDelegate(1, "5cf8816a28901fa9e96bbd8558038d67", "5cf8816a28901fa9e96bbd8558038d67") {
            override fun createAllTables(connection: SQLiteConnection) {
                // The autoincrement `row` column records insertion order, which read uses in its
                // ORDER BY. `key` is whatever grouping value the calling DAO passes.
                TABLES.forEach { connection.execSQL("CREATE TABLE IF NOT EXISTS `$it` (`row` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` INTEGER NOT NULL, `data` BLOB NOT NULL)") }
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5cf8816a28901fa9e96bbd8558038d67')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                TABLES.forEach { connection.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // This hooks the invalidation tracker to the opened connection so that changes to
                // the tables it tracks can be reported.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            /**
             * The result is valid with no message, whatever columns an existing database has.
             */
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
                RoomOpenDelegate.ValidationResult(true, null)
        }
    }

    /**
     * Tracks the six TABLES, with no shadow tables and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, mutableMapOf(), mutableMapOf(), *TABLES)

    override fun clearAllTables() {
        // The false argument declares that there are no foreign keys. The rows of every table in
        // TABLES are deleted.
        super.performClear(false, *TABLES)
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf()

    /** Reads the rows of [table] in insertion order; [onlyKey] keeps the rows stored under that key. */
    private fun <T : Serializer.StreamParcelable> read(table: String, onlyKey: Long? = null): List<T> =
        performBlocking(this, true, false) { connection ->
            val sql = if (onlyKey == null) "SELECT `data` FROM `$table` ORDER BY `row`" else "SELECT `data` FROM `$table` WHERE `key` = ? ORDER BY `row`"
            val statement = connection.prepare(sql)
            try {
                // Only the filtered query has a parameter, so the bind happens only when onlyKey
                // is given.
                if (onlyKey != null) statement.bindLong(1, onlyKey)
                val result = ArrayList<T>()
                while (statement.step()) {
                    val input = DataInputStream(statement.getBlob(0).inputStream())
                    // A blob that reads back as null is skipped, so the list can be shorter than
                    // the row count. An empty table or an unmatched key gives an empty list.
                    Serializer.of(input).readStreamParcelable<T>(javaClass.classLoader)?.let { result.add(it) }
                }
                result
            } finally {
                statement.close()
            }
        }

    /** Stores [items] in [table]; [replace] drops the table's rows first. */
    private fun write(table: String, items: List<Pair<Long, Serializer.StreamParcelable>>, replace: Boolean) {
        // The flags ask for a writable connection inside a transaction, so the delete and all the
        // inserts are applied together.
        performBlocking(this, false, true) { connection ->
            if (replace) connection.execSQL("DELETE FROM `$table`")
            val statement = connection.prepare("INSERT INTO `$table` (`key`, `data`) VALUES (?, ?)")
            try {
                items.forEach { (key, value) ->
                    val bytes = ByteArrayOutputStream()
                    // Each value gets its own byte buffer. Closing the stream through use flushes
                    // it before toByteArray is read.
                    DataOutputStream(bytes).use { Serializer.of(it).writeStreamParcelable(value) }
                    statement.bindLong(1, key)
                    statement.bindBlob(2, bytes.toByteArray())
                    statement.step()
                    // Resetting lets the one prepared insert be rebound for the next item. With an
                    // empty list and replace set, the table is only emptied.
                    statement.reset()
                }
            } finally {
                statement.close()
            }
        }
    }

    private val packs = object : StickerPackDao {
        override fun getPacks(): List<StickerPackEntity> =
            read<com.vk.dto.stickers.StickerStockItem>(PACKS).map { toStickerPackEntity(it) }

        override fun setDescriptors(packs: List<StickerPackEntity>) =
            write(PACKS, packs.map { it.id.toLong() to entityToStickerStockItemDto(it) }, replace = true)
    }

    private val stickers = object : StickerItemDao {
        override fun getAll(): List<StickerEntity> =
            read<com.vk.dto.stickers.StickerItem>(STICKERS).map { toStickerEntity(it, it.purchased) }

        override fun getActive(): List<StickerEntity> =
            read<com.vk.dto.stickers.StickerItem>(STICKERS, onlyKey = 1L).map { toStickerEntity(it, it.purchased) }

        override fun setItems(items: List<StickerEntity>) =
            write(STICKERS, items.map { (if (it.isAllowed) 1L else 0L) to entityToSickerItemDto(it) }, replace = true)
    }

    private val dictionary = object : DictionaryDao {
        override fun getItems(): List<DictionaryItemEntity> =
            read<com.vk.dto.stickers.StickersDictionaryItemLight>(DICTIONARY).map { toDictionaryEntity(it) }

        override fun setActions(items: List<DictionaryItemEntity>) =
            write(DICTIONARY, items.map { it.id to entityToDictionaryItem(it) }, replace = true)
    }

    private val configs = object : ImagesConfigsDao {
        override fun get(): List<ImagesConfigsEntity> =
            read<com.vk.dto.stickers.images.ImagesConfigsSet>(CONFIGS).map { toConfigEntity(it) }

        // Configs, promos and avatars all use key 0, so only row order distinguishes their rows.
        override fun insertConfigs(configs: List<ImagesConfigsEntity>) =
            write(CONFIGS, configs.map { 0L to entityToConfig(it) }, replace = true)
    }

    private val promos = object : StickersPromoDao {
        override fun get(): List<StickersPromoEntity> =
            read<com.vk.dto.stickers.StickersPromoModel>(PROMOS).map { toPromoEntity(it) }

        override fun insertPromos(promos: List<StickersPromoEntity>) =
            write(PROMOS, promos.map { 0L to entityToPromo(it) }, replace = true)
    }

    private val avatars = object : PrirozoAvatarsDao {
        override fun get(): List<PrirozoAvatarEntity> =
            read<com.vk.dto.stickers.PrirozoAvatarModel>(AVATARS).map { toVmojiAvatarEntity(it) }

        override fun insertAvatars(avatars: List<PrirozoAvatarEntity>) =
            write(AVATARS, avatars.map { 0L to entityToVmojiAvatar(it) }, replace = true)
    }

    /**
     * The six data DAOs are single instances created with the database, so every call returns the
     * same object.
     */
    override fun stickerPackDao(): StickerPackDao = packs
    override fun stickerItemDao(): StickerItemDao = stickers
    override fun dictionaryDao(): DictionaryDao = dictionary
    override fun imagesConfigsDao(): ImagesConfigsDao = configs
    override fun promoDao(): StickersPromoDao = promos
    override fun prirozoAvatarsDao(): PrirozoAvatarsDao = avatars
    /**
     * Each call creates a new object that implements the interface and adds no members of its own.
     */
    override fun recentStickerDao(): RecentStickerDao = object : RecentStickerDao {}
    override fun stickerKeywordDao(): StickerKeywordDao = object : StickerKeywordDao {}
    override fun keywordChunkDao(): KeywordChunkDao = object : KeywordChunkDao {}
    override fun keywordsDao(): KeywordsDao = object : KeywordsDao {}
    override fun suggestDao(): SuggestDao = object : SuggestDao {}
    override fun settingsDao(): SettingsDao = object : SettingsDao {}

    private companion object {
        const val PACKS = "sticker_packs"
        const val STICKERS = "stickers"
        const val DICTIONARY = "stickers_dictionary"
        const val CONFIGS = "images_configs"
        const val PROMOS = "stickers_promo"
        const val AVATARS = "prirozo_avatars"
        /**
         * This order is the one used to create, drop, clear and track the tables.
         */
        val TABLES = arrayOf(PACKS, STICKERS, DICTIONARY, CONFIGS, PROMOS, AVATARS)
    }
}
