/*
 * Keeps toggles in a ConcurrentHashMap, copying any initial map at construction, so later changes
 * to the HashMap that was passed in are not seen.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureToggles.Toggle
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class MemoryFeatureMap(initialMap: HashMap<String, Toggle>? = null) : FeatureMap {
    /**
     * A null initialMap gives an empty map.
     */
    private val map = ConcurrentHashMap<String, Toggle>(initialMap ?: HashMap())
    override fun get(name: String) = map[name]

    override fun put(name: String, f: Toggle) {
        map[name] = f
    }

    override fun clear() = map.clear()

    override fun contains(name: String) = map.containsKey(name)

    override fun remove(name: String) {
        map.remove(name)
    }

}
