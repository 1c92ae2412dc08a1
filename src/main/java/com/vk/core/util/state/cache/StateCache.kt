/*
 * Defines the contract shared by memory, disk and composite state caches: uid-keyed put, lookup,
 * removal, snapshot and size.
 */
package com.vk.core.util.state.cache

import android.os.Parcelable
import app.state.AppStateCacheEntry

interface StateCache {

    fun put(entry: AppStateCacheEntry): Boolean

    fun <T : Parcelable> get(
        uid: String,
        cl: Class<T>
    ): AppStateCacheEntry?

    fun clear()

    fun snapshot(): List<AppStateCacheEntry>

    fun remove(key: String): Boolean

    fun size(): Int

}
