package app.performance

import com.vk.core.files.PrivateSubdir
import environment.AppEnvironment
import java.io.File

/**
 * Fixed file name, so every call returns the same path in the performance subdirectory.
 */
fun getPerformanceInfoFile(): File {
    return AppEnvironment.privateFiles.getFile(PrivateSubdir.PERFORMANCE, "device_performance_info")
}
