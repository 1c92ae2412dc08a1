/*
 * Opens the SQLite database that queues metrics events, creating its one table of an autoincrement
 * id and the event text on first open.
 */
package metrics

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The metrics SDK's database: one table of events waiting to be sent.
 */
class MetricsDatabase(context: Context) {

    val openHelper: SQLiteOpenHelper = object : SQLiteOpenHelper(context, NAME, null, VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT ids grow in insert order, which MetricsStorage uses to read the oldest
            // events first.
            db.execSQL("CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, $COLUMN_EVENT TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    companion object {
        const val NAME = "rustore_metrics.db"
        const val VERSION = 1
        const val TABLE = "events"
        const val COLUMN_ID = "id"
        const val COLUMN_EVENT = "event"
    }
}

typealias DatabaseHolder = MetricsDatabase
