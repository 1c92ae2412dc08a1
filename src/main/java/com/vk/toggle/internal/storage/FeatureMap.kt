/*
 * A name-keyed collection of toggles that each implementation backs with its own store.
 */
package com.vk.toggle.internal.storage

import com.vk.toggle.FeatureToggles.Toggle

interface FeatureMap {

    fun get(name: String): Toggle?

    fun put(name: String, f: Toggle)

    fun remove(name: String)

    fun contains(name: String): Boolean

    fun clear()

}
