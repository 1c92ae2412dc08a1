/*
 * Declares an editor for one cache entry: write through an OutputStream, then commit to get the
 * File, or abort.
 */
package app.diskcache

import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.OutputStream

interface CacheEditor : Closeable {
    @Throws(IOException::class)
    fun writeTo(block: (OutputStream) -> Unit)

    @Throws(IOException::class)
    fun commit(): File

    @Throws(IOException::class)
    fun abort()

    @Throws(IOException::class)
    override fun close()
}
