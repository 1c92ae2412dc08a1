/*
 * Reuses objects: obtain pops the most recently recycled one or builds one with initialSize, and
 * recycle stores the resetter's result unless maxSize objects are already pooled.
 */
package msgpack

internal class ObjectPool<T>(
    private val maxSize: Int,
    private val initialSize: Int,
    private val objectProvider: (Int) -> T,
    private val objectResetter: (T, Int) -> T
) {

    private val pool = mutableListOf<T>()

    @Synchronized fun obtain(): T {
        if (pool.isEmpty()) {
            return objectProvider(initialSize)
        }
        val removeAt = pool.size - 1
        return pool.removeAt(removeAt)
    }

    @Synchronized fun recycle(value: T) {
        if (pool.size == maxSize) {
            return
        }
        pool.add(objectResetter(value, initialSize))
    }
}
