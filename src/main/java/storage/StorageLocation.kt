/*
 * Names each of the six private base directories a PrivateFileHelper exposes and makes a
 * subdirectory inside any of them. Each object only picks its base directory from the helper. The
 * shared resolveSubdir joins the subdirectory name onto that directory and creates it on disk. The
 * type parameter lets internal locations return a non-null File, while external and SD card ones
 * may return null.
 */
package storage

import com.vk.core.files.PrivateSubdir
import java.io.File

/**
 * One base directory of private files; [T] is nullable for the locations that can be unavailable.
 */
sealed class StorageLocation<out T : File?> {

    protected abstract fun baseDir(helper: PrivateFileHelper): T

    /** The [subdir] of this location, created when missing; null when the location is unavailable. */
    @Suppress("UNCHECKED_CAST")
    fun resolveSubdir(helper: PrivateFileHelper, subdir: PrivateSubdir): T {
        // A null base, such as an SD card with no second external directory, returns null. The
        // internal locations always have a base, so they never take this branch.
        val base = baseDir(helper) ?: return null as T
        // The File is returned whatever mkdirs answers, including when the directory already
        // exists.
        return File(base, subdir.dirName).also { it.mkdirs() } as T
    }

    object InternalStorage : StorageLocation<File>() {
        override fun baseDir(helper: PrivateFileHelper): File = helper.internalFilesDir
    }

    object ExternalStorage : StorageLocation<File?>() {
        override fun baseDir(helper: PrivateFileHelper): File? = helper.externalFilesDir
    }

    object SdCardStorage : StorageLocation<File?>() {
        override fun baseDir(helper: PrivateFileHelper): File? = helper.sdCardFilesDir
    }

    object InternalCache : StorageLocation<File>() {
        override fun baseDir(helper: PrivateFileHelper): File = helper.internalCacheDir
    }

    object ExternalCache : StorageLocation<File?>() {
        override fun baseDir(helper: PrivateFileHelper): File? = helper.externalCacheDir
    }

    object SdCardCache : StorageLocation<File?>() {
        override fun baseDir(helper: PrivateFileHelper): File? = helper.sdCardCacheDir
    }

    companion object {
        /**
         * Lists all six locations: first the files ones, then the cache ones, each in internal,
         * external, SD card order.
         */
        fun all(): List<StorageLocation<File?>> =
            listOf(InternalStorage, ExternalStorage, SdCardStorage, InternalCache, ExternalCache, SdCardCache)
    }
}
