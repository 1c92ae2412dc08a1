/*
 * Opens the helper's writable database and turns on write-ahead logging before returning it, so
 * reads can proceed alongside a write.
 */
package ru.rustore.sdk.metrics.internal

import android.database.sqlite.SQLiteDatabase
import metrics.DatabaseHolder

internal class OpenDatabase(private val helper: DatabaseHolder) : () -> SQLiteDatabase {

    override fun invoke(): SQLiteDatabase {
        return helper.openHelper.writableDatabase.apply {
            enableWriteAheadLogging()
        }
    }
}
