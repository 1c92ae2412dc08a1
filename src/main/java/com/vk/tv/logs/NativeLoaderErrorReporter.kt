/*
 * Reports native library load failures to event tracking, and the CPU type decides which reporting
 * call is used.
 */
package com.vk.tv.logs

import com.vk.core.native_loader.CpuType
import com.vk.core.native_loader.NativeLoader
import com.vk.metrics.eventtracking.EventTracking

object NativeLoaderErrorReporter : NativeLoader.ErrorListener {

    override fun onLoadError(ex: Exception, type: CpuType, cpuName: String) {
        // X86 and UNKNOWN go through logException, and every other CPU type goes through logError.
        if (type == CpuType.X86 || type == CpuType.UNKNOWN) {
            EventTracking.instance.logException(ex)
        } else {
            EventTracking.instance.logError(ex)
        }
    }

}
