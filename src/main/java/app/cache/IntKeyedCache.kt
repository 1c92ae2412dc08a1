/*
 * Holds a per-instance concurrent map from Int keys to any value, plus one key shared across
 * instances.
 */
package app.cache

import keys.StringKey
import java.util.concurrent.ConcurrentHashMap

class IntKeyedCache {
    companion object {
        @JvmField
        val emptyKey = StringKey("")
    }

    @JvmField
    val entries = ConcurrentHashMap<Int, Any>()
}
