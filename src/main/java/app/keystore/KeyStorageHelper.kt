/*
 * Opens a version-1 SQLite database with one table that maps each encrypted alias to its encrypted
 * value; the alias is the primary key, so it may appear only once.
 */
package app.keystore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class KeyStorageHelper(context: Context) : SQLiteOpenHelper(context, "keystorage.vk.db", null, 1) {
    companion object Companion {
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE encrypted_aliases(encrypted_alias TEXT NOT NULL PRIMARY KEY, encrypted_alias_value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }
}
