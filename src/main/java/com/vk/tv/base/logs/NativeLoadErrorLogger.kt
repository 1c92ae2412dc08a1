/*
 * Listener for native library load failures that reports them through EventTracker: as a crash on
 * X86 or unknown CPU types, and otherwise as a non-fatal error.
 */
package com.vk.tv.base.logs

import com.vk.core.native_loader.CpuType
import com.vk.core.native_loader.NativeLoader
import com.vk.metrics.eventtracking.EventTracker

object NativeLoadErrorLogger : NativeLoader.LoadErrorListener {
    override fun onLoadError(throwable: Throwable, cpuType: CpuType, detail: String) {
        if (cpuType == CpuType.X86 || cpuType == CpuType.UNKNOWN) {
            EventTracker.ErrorReporter.onCrash(throwable)
        } else {
            EventTracker.ErrorReporter.onError(throwable)
        }
    }
}
