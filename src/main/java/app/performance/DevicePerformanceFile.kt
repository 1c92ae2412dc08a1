/*
 * Points to the device_performance_info file inside the private performance subdirectory.
 */
package app.performance

import com.vk.core.files.PrivateSubdir
import com.vk.core.files.AppFiles
import java.io.File

fun getPerformanceInfoFile(): File {
    return File(AppFiles.privateFiles.subdir(PrivateSubdir.PERFORMANCE).file(), "device_performance_info")
}
