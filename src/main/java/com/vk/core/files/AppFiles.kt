package com.vk.core.files

import com.vk.core.util.AppContextHolder
import java.io.File

/**
 * The app's files on disk. The private subdirectories lie in the app's internal files folder and
 * are created when first asked for.
 */
object AppFiles {

    val privateFiles: PrivateDirs = PrivateDirs()

    class PrivateDirs {
        fun subdir(subdir: PrivateSubdir): Dir =
            Dir(File(AppContextHolder.context.filesDir, subdir.dirName))
    }

    class Dir(private val dir: File) {
        /** The directory, made if it is not there yet. */
        fun file(): File = dir.apply { mkdirs() }
    }
}
