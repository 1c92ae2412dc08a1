package app.performance

import com.vk.core.files.PrivateSubdir
import com.vk.core.files.AppFiles as AppEnvironment
import java.io.File

/**
 * Fixed file name, so every call returns the same path in the performance subdirectory.
 */
fun getPerformanceInfoFile(): File {
    return File(AppEnvironment.privateFiles.subdir(PrivateSubdir.PERFORMANCE).file(), "device_performance_info")
}
