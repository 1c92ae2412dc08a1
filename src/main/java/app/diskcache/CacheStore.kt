/*
 * Maps string keys to cache files and opens editors, which may be null.
 */
package app.diskcache

import java.io.File
import java.io.IOException

interface CacheStore {
    @Throws(IOException::class)
    fun fileFor(key: String): File

    @Throws(IOException::class)
    fun openEditor(key: String): CacheEditor?
}
