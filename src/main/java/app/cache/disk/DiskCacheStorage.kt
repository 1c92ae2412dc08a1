/*
 * Stores cache files on disk through a DiskLruCache that is opened lazily with one value per
 * entry, keyed by the MD5 hex of the caller's key. fileFor returns the file of an existing entry.
 * openEditor wraps a DiskLruCache edit whose commit or abort runs at most once, guarded by a
 * committed flag, and commit then returns the entry's file. fileFor, openEditor and
 * getDiskLruCache are synchronized on the instance, so the cache is opened at most once.
 */
package app.cache.disk

import app.diskcache.CacheEditor
import app.diskcache.CacheStore
import lrucache.DiskLruCache
import java.io.File
import java.io.OutputStream

class DiskCacheStorage(
    private val directory: File,
    private val maxSize: Long
) : CacheStore {

    companion object

    private var diskLruCache: DiskLruCache? = null

    init {
        // Zero or negative sizes are rejected before any cache is opened.
        if (maxSize <= 0) {
            throw IllegalArgumentException("Illegal filesSizeLimit value: $maxSize")
        }
    }

    @Synchronized
    override fun fileFor(key: String): File? {
        return getDiskLruCache()[hashKey(key)]?.use {
            it.getFile(0)
        }
    }

    @Synchronized
    override fun openEditor(key: String): CacheEditor {
        return DiskCacheEditor(
            diskLruCache = getDiskLruCache(),
            key = hashKey(key)
        )
    }

    @Synchronized
    fun getDiskLruCache(): DiskLruCache {
        var cache = diskLruCache
        if (cache == null) {
            // версия 1, одно значение на запись
            cache = DiskLruCache.open(directory, 1, 1, maxSize)
            diskLruCache = cache
        }
        return cache
    }

    fun hashKey(key: String): String {
        return CacheKeys.md5Hex(key)
    }

    private class DiskCacheEditor(
        private val diskLruCache: DiskLruCache,
        private val key: String
    ) : CacheEditor {

        /**
         * The edit starts when DiskCacheEditor is constructed, so openEditor already begins
         * editing the hashed key.
         */
        private val diskEditor = diskLruCache.edit(key)
        private var committed = false

        @Synchronized
        override fun abort() {
            if (!committed) {
                diskEditor.abort()
                committed = true
            }
        }

        override fun writeTo(block: (OutputStream) -> Unit) {
            diskEditor.newOutputStream(0).use(block)
        }

        @Synchronized
        override fun close() {
            // After commit or abort, close does nothing; an edit left unfinished is aborted here.
            if (!committed) {
                abort()
            }
        }

        @Synchronized
        override fun commit(): File {
            if (!committed) {
                diskEditor.commit()
                committed = true
            }
            return diskLruCache[key].use {
                it.getFile(0)
            }
        }
    }
}
