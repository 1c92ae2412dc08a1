/*
 * Drops every table in a SQLite database except android_metadata and sqlite_sequence, all within
 * one transaction. Table names are first read from sqlite_master into a list, and only then
 * dropped, so the cursor is never read while the schema is changing.
 */
package com.vk.metrics.eventtracking

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

fun dropAllTables(database: SQLiteDatabase) {
    database.beginTransaction()
    var cursor: Cursor? = null
    try {
        val dropTableQueries = mutableListOf<String>()
        cursor = database.rawQuery("SELECT tbl_name FROM sqlite_master WHERE type='table'", null)
        // An empty database gives a zero count, so the loop is skipped and nothing is dropped.
        if (cursor.count != 0) {
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val tableName = cursor.getString(0)
                if (!isSystemTable(tableName)) {
                    dropTableQueries.add(tableName)
                }
                cursor.moveToNext()
            }
        }
        for (tableName in dropTableQueries) {
            database.execSQL("DROP TABLE IF EXISTS $tableName")
        }
        database.setTransactionSuccessful()
    } finally {
        cursor?.close()
        // endTransaction commits only if setTransactionSuccessful was reached; if any DROP throws,
        // every drop is rolled back.
        database.endTransaction()
    }
}

private fun isSystemTable(tableName: String) =
    tableName == "android_metadata" || tableName == "sqlite_sequence"
