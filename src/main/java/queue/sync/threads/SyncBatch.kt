/*
 * Splits sync commands into batches of at most 40 that share one queue key.
 */
package queue.sync.threads

import commands.SyncCommand

class SyncBatch(val key: String, val items: Collection<SyncCommand>) {

    companion object BatchSplitter {
        fun batch(commands: Collection<SyncCommand>): List<SyncBatch> {
            val result = mutableListOf<SyncBatch>()
            // mutableMapOf is a LinkedHashMap, so keys keep first-seen order; 85 commands under
            // one key give batches of 40, 40 and 5.
            val keys = commands.groupByTo(mutableMapOf<String, MutableList<SyncCommand>>()) {
                it.queueKey()
            }
            keys.forEach { (key, items) ->
                items.chunked(40).forEach { items ->
                    result += SyncBatch(key, items)
                }
            }

            return result
        }
    }
}
