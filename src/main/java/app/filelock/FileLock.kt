/*
 * Guards work under a name with an in-process ReentrantLock, which every instance with that name
 * shares, and optionally with an exclusive lock on a name.lck file. Call release after each
 * acquire, on the same thread that holds the mutex.
 */
package app.filelock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

internal class FileLock(
    name: String,
    locksDir: File?,
    private val useFileLock: Boolean
) {

    private val mutex: Lock = getLock(name)
    private val lockFile: File? = locksDir?.let { File(it, "$name.lck") }
    private var channel: FileChannel? = null

    // Takes the in-process lock for this name and, if asked, an exclusive lock on the lock file.
    fun acquire(useFileLock: Boolean = this.useFileLock) {
        mutex.lock()

        if (useFileLock) {
            try {
                val lockFile = this.lockFile ?: throw IOException("No lock directory was provided.")
                lockFile.parentFile?.mkdirs()
                channel = FileOutputStream(lockFile).channel.apply {
                    try {
                        // Blocks until no other process holds the file lock; if locking fails, the
                        // stream is closed before the exception is rethrown.
                        lock()
                    } catch (e: IOException) {
                        close()
                        throw e
                    }
                }
            } catch (e: IOException) {
                // Any IOException, including a missing lock directory, leaves only the in-process
                // lock held.
                channel = null
            }
        }
    }

    fun release() {
        try {
            channel?.close()
        } catch (e: IOException) {
            // Ignore
        }
        // Closing the channel first frees the file lock before another thread can get the mutex.
        mutex.unlock()
    }

    companion object {

        private val locks: MutableMap<String, Lock> = HashMap()

        private fun getLock(name: String): Lock {
            synchronized(locks) {
                return locks.getOrPut(name) { ReentrantLock() }
            }
        }
    }
}
