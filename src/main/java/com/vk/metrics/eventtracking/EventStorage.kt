/*
 * Stores tracking events in SQLite so that an event can be recorded only once per user, per user
 * and day, per user and session, or per user and app build. Each insertIfNewEvent variant queues a
 * task on the executor that binds its shared compiled SELECT, inserts a row only when no match
 * exists, and then calls onInserted. The database, statements, session id and app hash are all
 * lazy, so they are created on first use, usually on the executor thread. Construction queues a
 * cleanup that creates the session row and deletes events older than two days.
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

/**
 * userId is volatile because executor tasks read it while callers may reassign it; each check and
 * insert uses the value current when the task runs, not when it was queued.
 */
@SuppressLint("StaticFieldLeak")
internal class EventStorage(
        context: Context,
        @Volatile var userId: Long,
        private val appName: String,
        private val executor: Executor
) {
    private val helper by lazy { DatabaseHelper(context) }

    private val database by lazy { helper.writableDatabase }

    /**
     * Inserting a row with a NULL session_id and taking the row ID from executeInsert gives this
     * instance its session id; it is evaluated once, so every event from one EventStorage shares
     * it.
     */
    private val sessionId by lazy {
        database
                .compileStatement(INSERT_SESSION)
                .executeInsert()
    }
    private val nameUserStatement by lazy {
        database.compileStatement(NAME_USER)
    }
    private val nameUserAppStatement by lazy {
        database.compileStatement(NAME_USER_APP)
    }
    private val nameUserSessionStatement by lazy {
        database.compileStatement(NAME_USER_SESSION)
    }
    private val nameUserDateStatement by lazy {
        database.compileStatement(NAME_USER_DATE)
    }
    private val appHash by lazy { buildAppHash() }

    init {
        // Удаляем устаревшие события на фоновом потоке.
        executor.execute {
            cleanupOldEvents()
        }
    }

    /**
     * The check and the insert run in the same executor task, so a row cannot be inserted between
     * the SELECT and the INSERT of that task.
     */
    private fun dispatchInsert(event: Event, onInserted: () -> Unit, check: () -> Boolean) {
        executor.execute {
            insertIfChecked(check, event, onInserted)
        }
    }

    /**
     * simpleQueryForString throws SQLiteDoneException when the query returns no row, and that
     * counts as no match; a matching row whose value is null also counts as no match.
     */
    private fun hasNoMatchingRow(statement: SQLiteStatement) =
            try {
                statement.simpleQueryForString() == null
            } catch (ignored: SQLiteDoneException) {
                true
            }

    fun insertIfNewEvent(event: Event, onInserted: () -> Unit) {
        dispatchInsert(event, onInserted) {
            nameUserStatement.run {
                clearBindings()
                bindString(1, event.name)
                bindLong(2, userId)
                hasNoMatchingRow(this)
            }
        }
    }

    // one event per day
    fun insertIfNewEventToday(event: Event, onInserted: () -> Unit) {
        // The day start is taken on the calling thread, so a call at 23:59:59 that runs after
        // midnight still compares against the previous day's midnight.
        val start = startOfDayMillis(now())
        dispatchInsert(event, onInserted) {
            nameUserDateStatement.run {
                clearBindings()
                bindString(1, event.name)
                bindLong(2, userId)
                bindLong(3, start)
                hasNoMatchingRow(this)
            }
        }
    }

    fun insertIfNewEventInSession(event: Event, onInserted: () -> Unit) {
        dispatchInsert(event, onInserted) {
            nameUserSessionStatement.run {
                clearBindings()
                bindString(1, event.name)
                bindLong(2, userId)
                bindLong(3, sessionId)
                hasNoMatchingRow(this)
            }
        }
    }

    fun insertIfNewEventForApp(event: Event, onInserted: () -> Unit) {
        dispatchInsert(event, onInserted) {
            nameUserAppStatement.run {
                clearBindings()
                bindString(1, event.name)
                bindLong(2, userId)
                bindString(3, appHash)
                hasNoMatchingRow(this)
            }
        }
    }

    /**
     * The stored date is the time the task runs, not the time of the call.
     */
    private fun toContentValues(event: Event) =
            ContentValues(3).apply {
                put(EVENT_NAME, event.name)
                put(APP_HASH, appHash)
                put(SESSION_ID, sessionId)
                put(DATE, now())
                put(USER_ID, userId)
            }

    /**
     * The hash changes whenever appName or Build.FINGERPRINT changes, so insertIfNewEventForApp
     * records an event again after either one changes.
     */
    private fun buildAppHash() =
            md5Hex("${appName}_${Build.FINGERPRINT}")

    private fun cleanupOldEvents() {
        // Reading the lazy property inserts the session row before the delete runs.
        sessionId // Сессия создаётся до удаления старых событий.
        // For example, with now at 1,000,000,000,000 ms, maxAge is 999,827,200,000, which is
        // 172,800,000 ms (two days) earlier.
        val maxAge = now() - TimeUnit.DAYS.toMillis(2)
        // maxAge is a Long, so appending it adds a plain numeric literal to the WHERE clause.
        database.execSQL(DELETE_OLD_EVENTS_STATEMENT + maxAge)
    }

    private fun insertIfChecked(
            check: () -> Boolean,
            event: Event,
            onInserted: () -> Unit
    ) {
        // When the check fails, nothing is written and onInserted is not called; when it passes,
        // onInserted runs on the executor thread.
        if (check()) {
            database.insert(
                    "events",
                    null,
                    this.toContentValues(event)
            )
            onInserted()
        }
    }

    private companion object {
        private const val INSERT_SESSION =
                "INSERT INTO sessions" +
                    "(session_id) " +
                    "VALUES(NULL)"

        // Проверяем наличие события в БД
        private const val NAME_USER =
                "SELECT event_name " +
                "FROM events " +
                "WHERE event_name=? " +
                "AND user_id=?"

        private const val NAME_USER_APP =
                "SELECT event_name " +
                "FROM events " +
                "WHERE event_name=? " +
                "AND user_id=? " +
                "AND app_hash=?"

        private const val NAME_USER_SESSION =
                "SELECT event_name " +
                "FROM events " +
                "WHERE event_name=? " +
                "AND user_id=? " +
                "AND session_id=?"

        private const val NAME_USER_DATE =
                "SELECT event_name " +
                "FROM events " +
                "WHERE event_name=? " +
                "AND user_id=? " +
                "AND date>=?"

        const val EVENT_NAME = "event_name"
        const val APP_HASH = "app_hash"
        const val SESSION_ID = "session_id"
        const val USER_ID = "user_id"
        const val DATE = "date"

        private const val DELETE_OLD_EVENTS_STATEMENT =
            "DELETE " +
            "FROM events " +
            "WHERE date < " // Это добавляем в конец при вызове.

        /**
         * Resets the time to midnight in the default time zone of the device.
         */
        private fun startOfDayMillis(millis: Long): Long {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            return calendar.timeInMillis
        }

        private fun now() = System.currentTimeMillis()

        private fun md5Hex(source: String): String? =
            try {
                MessageDigest.getInstance("MD5")
                    .digest(source.toByteArray())
                    .let { bytes ->
                        var digits = BigInteger(1, bytes).toString(16)
                        // BigInteger drops leading zeros, so a digest whose first byte is 0x0f
                        // gives 31 hex digits, which are padded here to 32.
                        while (digits.length < 32) {
                            digits = "0" + digits
                        }
                        digits
                    }
            } catch (e: NoSuchAlgorithmException) {
                // A null result makes appHash null, which is then bound and stored as a null
                // app_hash.
                null
            }
    }
}
