package com.vk.core.files

import com.vk.core.util.AppContextHolder
import java.io.File

/**
 * Sizes of the app's storages.
 */
object FileUtils {

    private const val STORAGE_INTERNAL = 0
    private const val STORAGE_EXTERNAL = 1

    /**
     * The size in megabytes of the app's files in the given storage: 0 internal, 1 external.
     * 0 when the storage is not available.
     */
    @JvmStatic
    fun getStorageSize(storage: Int): Long {
        val context = AppContextHolder.applicationContext ?: return 0L
        val dir = when (storage) {
            STORAGE_INTERNAL -> context.filesDir?.parentFile
            STORAGE_EXTERNAL -> context.getExternalFilesDir(null)?.parentFile
            else -> null
        } ?: return 0L
        return sizeOf(dir) / (1024L * 1024L)
    }

    /** The size in bytes of the file, or of all files under the folder. */
    fun getSize(file: File): Long = sizeOf(file)

    private fun sizeOf(file: File): Long {
        if (!file.isDirectory) return file.length()
        return file.listFiles()?.sumOf { sizeOf(it) } ?: 0L
    }
}
