/*
 * Backs a Room database with two tables, each keyed by an integer videoId plus one required text
 * column: a start chapter id in one and chapter ids in the other. The two DAO accessors each
 * lazily create and keep a single DAO bound to this database. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates, drops, opens and validates the schema, then hands it to
 * the configured SQLite open helper factory. The invalidation tracker watches both tables so
 * observers can learn when either one changes.
 */
package com.vk.tv.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import interactive.TvInteractiveHistoryChapterDao;
import interactive.TvInteractiveHistoryChapterDao_Impl;
import interactive.TvInteractiveStartChapterDao;
import interactive.TvInteractiveStartChapterDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TvDatabase_Impl extends TvDatabase {

    /**
     * Volatile so that a thread reading outside the lock sees a fully built DAO once another
     * thread has published it.
     */
    public volatile TvInteractiveStartChapterDao startChapterDao;

    public volatile TvInteractiveHistoryChapterDao historyChapterDao;

    @Override
    public TvInteractiveHistoryChapterDao historyChapterDao() {
        // Fast path without locking once the DAO exists.
        if (this.historyChapterDao != null) {
            return this.historyChapterDao;
        }
        TvInteractiveHistoryChapterDao result;
        synchronized (this) {
            // Checked again under the lock so two threads racing past the first check do not each
            // create a DAO; every caller gets the same instance.
            if (this.historyChapterDao == null) {
                this.historyChapterDao = new TvInteractiveHistoryChapterDao_Impl(this);
            }
            result = this.historyChapterDao;
        }
        return result;
    }

    @Override
    public TvInteractiveStartChapterDao startChapterDao() {
        if (this.startChapterDao != null) {
            return this.startChapterDao;
        }
        TvInteractiveStartChapterDao result;
        synchronized (this) {
            if (this.startChapterDao == null) {
                this.startChapterDao = new TvInteractiveStartChapterDao_Impl(this);
            }
            result = this.startChapterDao;
        }
        return result;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps stay empty because the schema has no FTS shadow tables and no views, so only
        // the two named tables are tracked.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "interactive_start_chapter_table", "interactive_history_chapter_table");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is built for schema version 1; the first hash passed after it must equal
        // the identity hash written into room_master_table on creation.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates the tables and stores the schema identity hash
            @Override
            public void a(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `interactive_start_chapter_table` (`videoId` INTEGER NOT NULL, `chapterId` TEXT NOT NULL, PRIMARY KEY(`videoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `interactive_history_chapter_table` (`videoId` INTEGER NOT NULL, `chapterIds` TEXT NOT NULL, PRIMARY KEY(`videoId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on fixed id 42 keeps exactly one identity row even if this
                // runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '866522597428864dcbb355f7a25fa434')");
            }

            // Drops the tables and notifies the registered callbacks
            @Override
            public void b(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `interactive_start_chapter_table`");
                db.execSQL("DROP TABLE IF EXISTS `interactive_history_chapter_table`");
                // mCallbacks can be null when no callbacks were registered, so each loop below is
                // guarded.
                List<RoomDatabase.Callback> callbacks = TvDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.b(db);
                    }
                }
            }

            // Notifies the registered callbacks that the database was created
            @Override
            public void c(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> callbacks = TvDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.a(db);
                    }
                }
            }

            // Keeps the opened database, starts invalidation tracking and notifies the callbacks
            @Override
            public void d(SupportSQLiteDatabase db) {
                // mDatabase is set first so the tracker setup and callbacks that follow work
                // against this open database.
                TvDatabase_Impl.this.mDatabase = db;
                TvDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> callbacks = TvDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : callbacks) {
                        callback.c(db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase db) {
            }

            @Override
            public void f(SupportSQLiteDatabase db) {
                // The schema defines no FTS tables, so any FTS sync triggers found are not part of
                // it and are dropped.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> startColumns = new HashMap<>(2);
                // true marks the column NOT NULL, and 1 makes videoId the first primary key
                // column; chapterId gets 0 because it is not part of the key.
                startColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
                startColumns.put("chapterId", new TableInfo.Column("chapterId", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> startForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> startIndices = new HashSet<>(0);
                TableInfo expectedStartTable = new TableInfo("interactive_start_chapter_table", startColumns, startForeignKeys, startIndices);
                // Reads the table's actual columns, foreign keys and indices from the open
                // database; equals compares all of them with the expected description.
                TableInfo foundStartTable = TableInfo.read(db, "interactive_start_chapter_table");
                if (!expectedStartTable.equals(foundStartTable)) {
                    // Returns early, so the history table is not checked when the start table
                    // already differs; the message shows both the expected and the found layout.
                    return new RoomOpenHelper.ValidationResult(false, "interactive_start_chapter_table(com.vk.tv.data.db.entity.TvInteractiveStartChapterDbEntity).\n Expected:\n" + expectedStartTable + "\n Found:\n" + foundStartTable);
                }
                HashMap<String, TableInfo.Column> historyColumns = new HashMap<>(2);
                historyColumns.put("videoId", new TableInfo.Column("videoId", "INTEGER", true, 1, null, 1));
                historyColumns.put("chapterIds", new TableInfo.Column("chapterIds", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> historyForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> historyIndices = new HashSet<>(0);
                TableInfo expectedHistoryTable = new TableInfo("interactive_history_chapter_table", historyColumns, historyForeignKeys, historyIndices);
                // Same comparison for the history table, which expects the same layout as the
                // start table except that its text column is chapterIds.
                TableInfo foundHistoryTable = TableInfo.read(db, "interactive_history_chapter_table");
                if (!expectedHistoryTable.equals(foundHistoryTable)) {
                    return new RoomOpenHelper.ValidationResult(false, "interactive_history_chapter_table(com.vk.tv.data.db.entity.TvInteractiveHistoryChapterDbEntity).\n Expected:\n" + expectedHistoryTable + "\n Found:\n" + foundHistoryTable);
                }
                // Only reached when both tables match exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "866522597428864dcbb355f7a25fa434", "3bd47eca8478d308aa6ca45d0b050eac");
        SupportSQLiteOpenHelper.Configuration sqliteConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(roomOpenHelper).build();
        // The factory from the configuration chooses the concrete SQLite helper; roomOpenHelper is
        // installed as its callback and so runs the delegate steps above.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfiguration);
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<Object>, Object> autoMigrationSpecs) {
        // No auto-migrations exist, so the spec map is ignored and a new empty list is returned on
        // each call.
        return new ArrayList<>();
    }

    @Override
    public Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports as required,
        // so those converters can be checked before the DAOs are used.
        HashMap hashMap = new HashMap<>();
        hashMap.put(TvInteractiveStartChapterDao.class, TvInteractiveStartChapterDao_Impl.getRequiredConverters());
        hashMap.put(TvInteractiveHistoryChapterDao.class, TvInteractiveHistoryChapterDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
