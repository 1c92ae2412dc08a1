package app.memcache

import androidx.collection.LruCache

/**
 * Кеш в памяти фиксированного размера, использующий алгоритм LRU.
 */
public class MemoryCache<K : Any, V : Any>(size: Int) {
    /**
     * Size goes straight to LruCache, which rejects values below one; by default each entry counts
     * as one unit.
     */
    private val cache = LruCache<K, V>(size)

    /**
     * Возвращает значение для ключа и `null`, если соответствующее значение не найдено.
     */
    public operator fun get(key: K): V? = cache[key]

    /**
     * Добавляет значение для данного ключа.
     */
    public fun put(key: K, value: V) {
        cache.put(key, value)
    }

    /**
     * Очищает кеш.
     */
    public fun clear() {
        cache.evictAll()
    }
}
