package io.requery.android.database

/**
 * A logger for slow queries.
 */
interface SlowQueryLogger {
    /**
     * Called when a slow query needs to be logged.
     *
     * @param query The query.
     * @param kind The kind of the query.
     * @param elapsedTimeMillis Elapsed time in milliseconds.
     */
    fun logQuery(query: String, kind: String, elapsedTimeMillis: Long)
}
