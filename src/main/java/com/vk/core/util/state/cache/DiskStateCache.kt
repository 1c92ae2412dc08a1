/*
 * Each entry becomes a parcel holding keepAtLeastMs and then its parcelable, marshalled into a
 * file under the cache directory named by the entry's uid. It is read back in that same order.
 * Failures in writing or reading are logged and returned as false or null instead of being thrown.
 */
package com.vk.core.util.state.cache

import android.os.Parcel
import android.os.Parcelable
import app.state.AppStateCacheEntry
import com.vk.core.util.AppContextHolder
import com.vk.log.L
import java.io.File

/**
 * The disk layer of AppStateCache: one file per entry, named by its uid, holding keepAtLeastMs
 * and the marshalled parcelable. Public methods synchronize on this instance.
 */
internal class DiskStateCache : StateCache {

    /**
     * The directory is made on first use.
     */
    private val dir: File by lazy { File(AppContextHolder.context.cacheDir, "app_state_cache").apply { mkdirs() } }

    @Synchronized
    override fun put(entry: AppStateCacheEntry): Boolean {
        // Parcels come from a pool, so finally recycles each one on every path.
        val parcel = Parcel.obtain()
        return try {
            parcel.writeLong(entry.keepAtLeastMs)
            parcel.writeParcelable(entry.parcelable, 0)
            // writeBytes replaces an existing file, so a second put under one uid overwrites the
            // first.
            File(dir, entry.uid).writeBytes(parcel.marshall())
            L.i("AppStateCache", "PUT disk: " + entry.uid)
            true
        } catch (e: Exception) {
            L.e(e, "AppStateCache")
            false
        } finally {
            parcel.recycle()
        }
    }

    /**
     * The caller's class loader lets readParcelable find the entry's class.
     */
    @Synchronized
    override fun <T : Parcelable> get(uid: String, cl: Class<T>): AppStateCacheEntry? =
        read(File(dir, uid), cl.classLoader)

    @Synchronized
    override fun clear() {
        dir.listFiles()?.forEach { it.delete() }
    }

    /**
     * Files that cannot be read, or whose class this loader cannot load, are dropped by
     * mapNotNull.
     */
    @Synchronized
    override fun snapshot(): List<AppStateCacheEntry> =
        dir.listFiles().orEmpty().mapNotNull { read(it, DiskStateCache::class.java.classLoader) }

    @Synchronized
    override fun remove(key: String): Boolean = File(dir, key).delete()

    /**
     * Counts files, including any that read would reject.
     */
    @Synchronized
    override fun size(): Int = dir.listFiles()?.size ?: 0

    private fun read(file: File, classLoader: ClassLoader?): AppStateCacheEntry? {
        if (!file.isFile) return null
        val parcel = Parcel.obtain()
        return try {
            val bytes = file.readBytes()
            parcel.unmarshall(bytes, 0, bytes.size)
            // unmarshall leaves the position at the end, so it must be reset before reading.
            parcel.setDataPosition(0)
            val keepAtLeastMs = parcel.readLong()
            val parcelable = parcel.readParcelable<Parcelable>(classLoader)
            L.i("AppStateCache", "GET disk: " + file.name)
            // Read back from disk, so it is already in storage.
            AppStateCacheEntry(file.name, parcelable, keepAtLeastMs).also { it.dirty = true }
        } catch (e: Exception) {
            L.e(e, "AppStateCache")
            null
        } finally {
            parcel.recycle()
        }
    }
}
