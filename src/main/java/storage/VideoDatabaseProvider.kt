package storage

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.exoplayer2.database.DatabaseProvider

/**
 * The database of the video downloads, in a file of the given name. The player's tables create
 * themselves, so the helper makes none.
 */
class VideoDatabaseProvider(context: Context, name: String) :
    SQLiteOpenHelper(context.applicationContext, name, null, 1), DatabaseProvider {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
