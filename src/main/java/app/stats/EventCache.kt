package app.stats

/**
 * Gathers events of one kind so they are sent together: find adds the event and hands back the
 * whole batch, emptying the cache, once it holds batchSize events; before that it returns null.
 */
class EventCache<T>(private val batchSize: Int = 10) {

    class Entry<T>(val time: Long, val item: T)

    private val entries = ArrayList<Entry<T>>()

    @Synchronized
    fun find(time: Long, event: T): List<Entry<T>>? {
        entries.add(Entry(time, event))
        if (entries.size < batchSize) return null
        val batch = ArrayList(entries)
        entries.clear()
        return batch
    }
}
