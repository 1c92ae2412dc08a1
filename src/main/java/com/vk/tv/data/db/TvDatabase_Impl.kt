/*
 * Implements TvDatabase for Room with a single table, codec_info_table, keyed by codec name.
 * RoomDatabase opens the file through the delegate from createOpenDelegate: createAllTables builds
 * the table and stores the identity hash in room_master_table, onValidateSchema compares the live
 * table with the expected columns, and onOpen starts change tracking. The DAO is built lazily on
 * the first codecInfoDao call and then reused. The remaining overrides report no auto-migrations,
 * no auto-migration specs and only the converters the DAO itself asks for.
 */
package com.vk.tv.data.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import dao.CodecInfoDao
import dao.CodecInfoDaoImpl
import kotlin.reflect.KClass

internal class TvDatabase_Impl : TvDatabase() {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls to codecInfoDao still share
     * one CodecInfoDaoImpl.
     */
    private val dao: Lazy<CodecInfoDao> = lazy { CodecInfoDaoImpl(this) }

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 2 must equal the @Database version in TvDatabase, and the first hash is the same
        // value createAllTables writes into room_master_table.
        val _openDelegate = object : RoomOpenDelegate(2, "de31974a60db94f6f90b120997fcb16d", "82f4b39cc7698208468d8f55ccf55fdc") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Types, nullability and key here must match the column map in onValidateSchema or
                // the next open fails validation: name is the text primary key, isHardware and
                // level may be null, every other column is NOT NULL.
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS `codec_info_table` (`name` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `isHardware` INTEGER, `supportMinHeight` INTEGER NOT NULL, `supportMaxHeight` INTEGER NOT NULL, `supportMinWidth` INTEGER NOT NULL, `supportMaxWidth` INTEGER NOT NULL, `maxFrameRate2K` INTEGER NOT NULL, `maxFrameRate4K` INTEGER NOT NULL, `level` TEXT, PRIMARY KEY(`name`))"
                )
                connection.execSQL(
                    "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
                )
                // INSERT OR REPLACE on the fixed primary key keeps one row, so running table
                // creation again overwrites the stored hash rather than duplicating it.
                connection.execSQL(
                    "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'de31974a60db94f6f90b120997fcb16d')"
                )
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Only the entity table is dropped; room_master_table remains for createAllTables
                // to overwrite when the schema is rebuilt.
                connection.execSQL("DROP TABLE IF EXISTS `codec_info_table`")
            }

            // No seed data, so a fresh database starts with an empty codec table.
            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Runs on every open so the InvalidationTracker can observe writes to
                // codec_info_table.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                // Drops FTS sync triggers before any migration step runs.
                dropFtsSyncTriggers(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                // Each entry mirrors a column of the CREATE TABLE statement; primaryKeyPosition 1
                // marks name as the only key column, while 0 marks a column outside the key.
                val columnsCodecInfoTable = mapOf(
                    "name" to TableInfo.Column(
                        name = "name",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 1,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "mimeType" to TableInfo.Column(
                        name = "mimeType",
                        type = "TEXT",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "isHardware" to TableInfo.Column(
                        name = "isHardware",
                        type = "INTEGER",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "supportMinHeight" to TableInfo.Column(
                        name = "supportMinHeight",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "supportMaxHeight" to TableInfo.Column(
                        name = "supportMaxHeight",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "supportMinWidth" to TableInfo.Column(
                        name = "supportMinWidth",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "supportMaxWidth" to TableInfo.Column(
                        name = "supportMaxWidth",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "maxFrameRate2K" to TableInfo.Column(
                        name = "maxFrameRate2K",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "maxFrameRate4K" to TableInfo.Column(
                        name = "maxFrameRate4K",
                        type = "INTEGER",
                        notNull = true,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    ),
                    "level" to TableInfo.Column(
                        name = "level",
                        type = "TEXT",
                        notNull = false,
                        primaryKeyPosition = 0,
                        defaultValue = null,
                        createdFrom = 1
                    )
                )
                // The entity declares no foreign keys or indices, so the expected description
                // carries empty sets.
                val foreignKeysCodecInfoTable = emptySet<TableInfo.ForeignKey>()
                val indicesCodecInfoTable = emptySet<TableInfo.Index>()
                val _infoCodecInfoTable = TableInfo(
                    "codec_info_table",
                    columnsCodecInfoTable,
                    foreignKeysCodecInfoTable,
                    indicesCodecInfoTable
                )
                // Reads the live table's structure through the open connection for comparison with
                // the expected description.
                val _existingCodecInfoTable = TableInfo.read(connection, "codec_info_table")
                // On any difference validation reports failure, with a message naming the entity
                // class and printing both the expected and found descriptions.
                if (!_infoCodecInfoTable.equals(_existingCodecInfoTable)) {
                    return RoomOpenDelegate.ValidationResult(
                        false,
                        "codec_info_table(com.vk.tv.data.db.entity.TvCodecInfoDbEntity).\n Expected:\n$_infoCodecInfoTable\n Found:\n$_existingCodecInfoTable"
                    )
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
        return _openDelegate
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // With no FTS shadow tables and no views both maps stay empty, and codec_info_table is the
        // only tracked table.
        val shadowTablesMap = mutableMapOf<String, String>()
        val viewTables = mutableMapOf<String, Set<String>>()
        return InvalidationTracker(this, shadowTablesMap, viewTables, "codec_info_table")
    }

    override fun clearAllTables() {
        // Deletes every row of codec_info_table; false is passed for the foreign-key flag,
        // matching the empty foreign key set.
        super@TvDatabase_Impl.performClear(false, "codec_info_table")
    }

    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        // Empty because this database declares no auto-migrations needing specs.
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No migrations are returned, so a version change falls back to the destructive recreation
        // configured in TvDatabase.
        val _autoMigrations = mutableListOf<Migration>()
        return _autoMigrations
    }

    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        // Maps the DAO class to the converters CodecInfoDaoImpl reports, so the converters each
        // DAO requires are known.
        return mutableMapOf<KClass<*>, List<KClass<*>>>(CodecInfoDao::class to CodecInfoDaoImpl.getRequiredConverters())
    }

    override fun codecInfoDao(): CodecInfoDao {
        return dao.value
    }
}
