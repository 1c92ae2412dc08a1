/*
 * An error listener that logs each loader failure, ignoring the CPU type.
 */
package com.vk.core.native_loader

import android.util.Log

class LogErrorListener : NativeLibLoader.ErrorListener {
    override fun logError(e: Throwable, cpuType: CpuType?) {
        Log.e("LibLoader", e.message, e)
    }
}
