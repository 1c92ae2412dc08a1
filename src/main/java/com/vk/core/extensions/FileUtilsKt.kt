/*
 * File helpers that purge stale contents and turn SecurityException or canonicalization failures
 * into fallback values.
 */
package com.vk.core.extensions

import com.vk.core.files.FileUtils
import java.io.File

fun File.deleteOlderThan(maxAgeMillis: Long? = null) {
    val now = System.currentTimeMillis()
    // Bottom-up order visits children before their folder, so a folder emptied in this pass is
    // removed too; a null maxAgeMillis deletes every file, and the root folder itself always
    // stays.
    walkBottomUp().forEach {
        val isOldFile = it.isFile && (maxAgeMillis == null || (now - it.lastModified()) > maxAgeMillis)
        val isEmptyFolder = it.isDirectory && (it.listFiles().isNullOrEmpty())
        val isRoot = it == this
        if (isOldFile || (isEmptyFolder && !isRoot)) {
            it.delete()
        }
    }
}

fun File.canWriteSafely(): Boolean = try {
    canWrite()
} catch (se: SecurityException) {
    false
}

fun File.existsSafely(): Boolean = try {
    exists()
} catch (se: SecurityException) {
    false
}

fun File.toCanonicalFileSafe(): File = runCatching { canonicalFile }.getOrDefault(this)

fun File.sizeOrZero(): Long = if (exists() && canRead()) FileUtils.getSize(this) else 0
