/*
 * Process-wide StateCache with default config and limit, exposed as a static field for Java
 * callers, plus a static clear.
 */
package app.statecache

import com.vk.core.util.state.cache.StateCache
import com.vk.core.util.state.cache.StateCacheConfig
import com.vk.core.util.state.cache.StateCacheLimit

object StateCacheHolder {
    @JvmField
    val cache: StateCache = StateCache(
        StateCacheConfig(),
        StateCacheLimit()
    )

    @JvmStatic
    fun clearCache() {
        cache.clear()
    }
}
