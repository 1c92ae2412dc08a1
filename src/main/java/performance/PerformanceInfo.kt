/*
 * Reads once per process, on the first access of instance, whether the system reports a low-RAM
 * device. A missing ActivityManager counts as not low-end.
 */
package performance

import android.app.ActivityManager
import android.content.Context
import com.vk.core.util.AppContextHolder

/**
 * What the device can afford; read once per process.
 */
class PerformanceInfo private constructor(context: Context) {

    val isLowEndDevice: Boolean =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)?.isLowRamDevice == true

    companion object {
        @JvmStatic
        val instance: PerformanceInfo by lazy { PerformanceInfo(AppContextHolder.context) }
    }
}
