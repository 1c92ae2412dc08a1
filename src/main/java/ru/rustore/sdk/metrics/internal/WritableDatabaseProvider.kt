/*
 * Returns the helper's writable database with write-ahead logging turned on, which lets readers
 * run alongside a writer.
 */
package ru.rustore.sdk.metrics.internal

import android.database.sqlite.SQLiteDatabase

import metrics.MetricsDatabase

class WritableDatabaseProvider(
    private val dbHelper: MetricsDatabase,
) : () -> SQLiteDatabase {

    override fun invoke(): SQLiteDatabase {
        return dbHelper.openHelper.writableDatabase.apply {
            enableWriteAheadLogging()
        }
    }
}
