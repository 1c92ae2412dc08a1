/*
 * Records tracked events in a SQLite table so that an event is sent only once ever, once per day,
 * once per session or once per app hash for a given user. Each logOnce variant builds a decider
 * that rebinds one shared compiled SELECT. insertEvent runs that decider on the executor and
 * inserts a row and calls onLogged only when no matching row exists. The database, the session row
 * and the statements open lazily on first use. Construction queues a task that creates this
 * instance's session row and deletes old rows.
 */
package com.vk.metrics.eventtracking

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDoneException
import android.database.sqlite.SQLiteStatement
import android.os.Build
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Calendar
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
internal class EventDatabase(
    context: Context,
    user_id: Long,
    app_id: String,
    executor: Executor
) {

    private val appId: String = app_id
    private val databaseHelper: DatabaseHelper by lazy {
        DatabaseHelper(context)
    }

    private val database: SQLiteDatabase by lazy {
        databaseHelper.writableDatabase
    }

    private val executor: Executor = executor
    /**
     * Inserting a row with a NULL session_id yields a new row id, computed once, so each
     * EventDatabase instance gets its own session number.
     */
    private val sessionId: Long by lazy {
        database.compileStatement("INSERT INTO sessions(session_id) VALUES(NULL)").executeInsert()
    }

    private val nameUserStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT event_name FROM events WHERE event_name=? AND user_id=?")
    }

    private val appHashStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT event_name FROM events WHERE event_name=? AND user_id=? AND app_hash=?")
    }

    private val sessionStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT event_name FROM events WHERE event_name=? AND user_id=? AND session_id=?")
    }

    private val dateStatement: SQLiteStatement by lazy {
        database.compileStatement("SELECT event_name FROM events WHERE event_name=? AND user_id=? AND date>=?")
    }

    private val hashKey: String? by lazy {
        appHash()
    }

    @Volatile
    private var userId: Long = user_id

    init {
        executor.execute({ deleteOldEvents() })
    }

    fun sessionId(): Long {
        return sessionId
    }

    fun userId(): Long {
        return userId
    }

    fun currentTime(): Long {
        return System.currentTimeMillis()
    }

    /**
     * The decider runs on the executor right before the insert, so the check and the write happen
     * in one task. onLogged also runs on the executor, and only after the row is stored.
     */
    fun insertEvent(event: Event, onLogged: Function0<Unit>, decider: Function0<Boolean>) {
        executor.execute({
            if (decider.invoke()) {
                database.insert("events", null, event.toContentValues())
                onLogged.invoke()
            }
        })
    }

    // True when the query finds no matching event row
    fun isNotLogged(statement: SQLiteStatement): Boolean {
        return try {
            // A query with no rows throws SQLiteDoneException, which counts as not logged, as does
            // a NULL first column.
            statement.simpleQueryForString() == null
        } catch (e: SQLiteDoneException) {
            true
        }
    }

    /**
     * Truncates to local midnight in the default time zone, e.g. 15:42:10.500 on some day becomes
     * 00:00:00.000 of that day.
     */
    fun fullDay(timestamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * Rows store the exact current time, not the day start, so the per-day check matches them with
     * date >= midnight.
     */
    fun Event.toContentValues(): ContentValues {
        val cv = ContentValues(3)
        cv.put("event_name", this.name)
        cv.put("app_hash", hashKey())
        cv.put("session_id", sessionId)
        cv.put("date", currentTime())
        cv.put("user_id", userId)
        return cv
    }

    fun hashKey(): String? {
        return hashKey
    }

    fun appHash(): String? {
        return md5Hex(appId + "_" + Build.FINGERPRINT)
    }

    fun logOnce(event: Event, onLogged: Function0<Unit>) {
        insertEvent(event, onLogged) {
            val statement = nameUserStatement
            statement.clearBindings()
            statement.bindString(1, event.name)
            statement.bindLong(2, userId())
            isNotLogged(statement)
        }
    }

    fun logOncePerDay(event: Event, onLogged: Function0<Unit>) {
        // The day is fixed when this is called, not when the queued decider runs, so an event
        // queued just before midnight is checked against the earlier day.
        val day = fullDay(currentTime())
        insertEvent(event, onLogged) {
            val statement = dateStatement
            statement.clearBindings()
            statement.bindString(1, event.name)
            statement.bindLong(2, userId())
            statement.bindLong(3, day)
            isNotLogged(statement)
        }
    }

    fun logOncePerSession(event: Event, onLogged: Function0<Unit>) {
        insertEvent(event, onLogged) {
            val statement = sessionStatement
            statement.clearBindings()
            statement.bindString(1, event.name)
            statement.bindLong(2, userId())
            statement.bindLong(3, sessionId())
            isNotLogged(statement)
        }
    }

    fun logOncePerVersion(event: Event, onLogged: Function0<Unit>) {
        insertEvent(event, onLogged) {
            val statement = appHashStatement
            statement.clearBindings()
            statement.bindString(1, event.name)
            statement.bindLong(2, userId())
            statement.bindString(3, hashKey())
            isNotLogged(statement)
        }
    }

    private fun deleteOldEvents() {
        // opens the session row of this run before pruning
        sessionId()
        // Pruning runs only here, once per instance, so an event logged with logOnce can pass the
        // check again after a later instance deletes its row.
        val threshold = currentTime() - TimeUnit.DAYS.toMillis(2)
        database.execSQL("DELETE FROM events WHERE date < $threshold")
    }

    fun md5Hex(input: String): String? {
        return try {
            val md = MessageDigest.getInstance("MD5")
            val digest = md.digest(input.toByteArray())
            // Signum 1 keeps the digest positive, and toString(16) drops leading zero digits, so
            // the loop pads back to 32 characters, e.g. a 30-digit result gets two zeros in front.
            val bi = BigInteger(1, digest)
            val hex = bi.toString(16)
            val padded = StringBuilder()
            var i = 0
            while (i < 32 - hex.length) {
                padded.append("0")
                i++
            }
            padded.append(hex)
            padded.toString()
        } catch (e: NoSuchAlgorithmException) {
            null
        }
    }
}
