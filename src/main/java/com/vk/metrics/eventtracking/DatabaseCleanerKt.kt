/*
 * Drops every user table of an SQLite database in one transaction, skipping the bookkeeping
 * tables.
 */
package com.vk.metrics.eventtracking

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

fun dropAllTables(db: SQLiteDatabase) {
    db.beginTransaction()
    var cursor: Cursor? = null
    try {
        val tables = mutableListOf<String>()
        cursor = db.rawQuery("SELECT tbl_name FROM sqlite_master WHERE type='table'", null)
        if (cursor.count != 0) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val tableName = cursor.getString(0)
                if (!isSystemTable(tableName)) {
                    tables.add(tableName)
                }
                cursor.moveToNext()
            }
        }
        // Names are gathered before any drop, so sqlite_master is not changed while the cursor
        // reads it.
        tables.forEach { table ->
            db.execSQL("DROP TABLE IF EXISTS $table")
        }
        db.setTransactionSuccessful()
    } finally {
        cursor?.close()
        // If setTransactionSuccessful was not reached, for instance because a drop threw, this
        // rolls back all drops.
        db.endTransaction()
    }
}

fun isSystemTable(name: String?) = name == "android_metadata" || name == "sqlite_sequence"
