package storage

import android.content.Context
import java.io.File

/**
 * The app's private base directories: internal, external (primary shared storage) and SD card
 * (secondary external storage), each for files and for cache. External and SD card ones are null
 * while unavailable.
 */
class PrivateFileHelper(private val context: Context) {
    val internalFilesDir: File get() = context.filesDir
    val internalCacheDir: File get() = context.cacheDir
    val externalFilesDir: File? get() = context.getExternalFilesDir(null)
    val externalCacheDir: File? get() = context.externalCacheDir
    val sdCardFilesDir: File? get() = context.getExternalFilesDirs(null).getOrNull(1)
    val sdCardCacheDir: File? get() = context.externalCacheDirs.getOrNull(1)
}
