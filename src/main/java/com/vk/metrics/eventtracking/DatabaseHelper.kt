package com.vk.metrics.eventtracking

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of EventDatabase: one row per run in "sessions", one row per logged event in
 * "events", with the columns EventDatabase writes and queries.
 */
internal class DatabaseHelper(context: Context) :
    SQLiteOpenHelper(context, "event_tracking.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE sessions(session_id INTEGER PRIMARY KEY AUTOINCREMENT)")
        db.execSQL(
            "CREATE TABLE events(event_name TEXT, app_hash TEXT, session_id INTEGER, date INTEGER, user_id INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS sessions")
        db.execSQL("DROP TABLE IF EXISTS events")
        onCreate(db)
    }
}
