/*
 * Reads events in id order from the writable database, at most BATCH_SIZE at a time, and deletes
 * sent ones by their ids.
 */
package metrics

import ru.rustore.sdk.metrics.internal.WritableDatabaseProvider

/**
 * The stored events, read oldest first in batches and deleted once sent.
 */
class MetricsStorage(database: MetricsDatabase) {

    private val openDatabase = WritableDatabaseProvider(database)

    fun nextBatch(): EventsBatch {
        val columns = arrayOf(MetricsDatabase.COLUMN_ID, MetricsDatabase.COLUMN_EVENT)
        // The limit argument "10" makes SQLite return no more than the ten lowest ids.
        val events = openDatabase().query(MetricsDatabase.TABLE, columns, null, null, null, null, MetricsDatabase.COLUMN_ID, BATCH_SIZE.toString())
            .use { cursor ->
                generateSequence { if (cursor.moveToNext()) StrokeColor(cursor.getLong(0), cursor.getString(1)) else null }.toList()
            }
        return if (events.isEmpty()) EventsBatch.Empty else EventsBatch.Events(events)
    }

    fun delete(events: List<StrokeColor>) {
        if (events.isEmpty()) return
        // For ids 4 and 7 the clause becomes "id IN (?, ?)" with arguments "4" and "7", since
        // joinToString separates with ", " by default.
        val ids = events.map { it.id.toString() }.toTypedArray()
        openDatabase().delete(MetricsDatabase.TABLE, "${MetricsDatabase.COLUMN_ID} IN (${ids.joinToString { "?" }})", ids)
    }

    companion object {
        const val BATCH_SIZE = 10
    }
}
