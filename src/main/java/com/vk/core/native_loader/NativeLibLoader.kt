package com.vk.core.native_loader

import java.io.File

/**
 * Loads the app's native libraries; [getFileList] lists the files of a library folder, and an
 * [ErrorListener] is told of load failures.
 */
class NativeLibLoader {

    interface ErrorListener {
        fun logError(e: Throwable, cpuType: CpuType?)
    }

    /** The names of the files in the folder at [path]; empty when it is no folder. */
    fun getFileList(path: String): List<String> = File(path).list()?.toList().orEmpty()

    companion object {
        /** Loads [lib] into the process; throws UnsatisfiedLinkError when it is not there. */
        @JvmStatic
        fun loadLibrary(lib: NativeLib): Boolean {
            System.loadLibrary(lib.libName)
            return true
        }
    }
}
