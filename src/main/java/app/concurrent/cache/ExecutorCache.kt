/*
 * Builds a cache over a Store and a Source2: it wraps the source in a Reference2, keeps Int-keyed
 * entries in a ConcurrentHashMap and holds the IO pool.
 */
package app.concurrent.cache

import app.concurrent.cache.Reference2.Source2
import com.vk.core.concurrent.ThreadPools
import java.util.concurrent.ConcurrentHashMap

class ExecutorCache<T>(
    private val store: Store<T>,
    private val source: Source2<T>,
) : Cache2<T> {

    private val reference = Reference2(source)
    private val entries = ConcurrentHashMap<Int, T>()

    private val executor = ThreadPools.ioPool

    interface Store<T>
}
