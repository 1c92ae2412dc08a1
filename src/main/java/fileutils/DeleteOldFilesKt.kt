package fileutils

import java.io.File

/**
 * Deletes the oldest files under [dir] until the rest take at most [maxSize] bytes; with no
 * [maxSize] every file goes.
 */
fun deleteOldFiles(dir: File, maxSize: Long?) {
    val files = dir.walkTopDown().filter { it.isFile }.sortedByDescending { it.lastModified() }.toList()
    var kept = 0L
    for (file in files) {
        val size = file.length()
        if (maxSize != null && kept + size <= maxSize) {
            kept += size
        } else {
            file.delete()
        }
    }
}
