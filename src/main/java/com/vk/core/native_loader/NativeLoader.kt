package com.vk.core.native_loader

import android.content.Context
import android.os.Build
import com.facebook.soloader.SoLoader

/**
 * Sets up loading of the app's native libraries for the CPU type of the build. A failure does not
 * stop the app: it is handed to the error listener.
 */
object NativeLoader {

    fun interface ErrorListener {
        fun onLoadError(ex: Exception, type: CpuType, cpuName: String)
    }

    @JvmStatic
    fun load(context: Context, cpuType: CpuType, errorListener: ErrorListener) {
        try {
            SoLoader.init(context, NullSoMapping())
        } catch (ex: Exception) {
            errorListener.onLoadError(ex, cpuType, Build.SUPPORTED_ABIS.firstOrNull() ?: Build.CPU_ABI)
        }
    }

    /** Loads one of the app's native libraries through SoLoader, which the call above set up. */
    @JvmStatic
    fun load(lib: NativeLib) {
        SoLoader.loadLibrary(lib.libName)
    }
}
