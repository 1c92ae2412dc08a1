/*
 * Takes a snapshot of the device's hardware once, in the constructor: memory from ActivityManager,
 * screen from the display metrics, storage from StatFs, plus Build constants and the processor
 * count. Nothing reads them again afterwards, so the values stay as they were when the object was
 * built.
 */
package app.performance

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs

/**
 * Hardware of the device, read from the system when built. GL and GPU are known only to a GL
 * context, so they stay null here.
 */
class DeviceDetails(context: Context) {
    /**
     * Filled once by getMemoryInfo, so availMem is a single reading taken at that moment.
     */
    private val memory = ActivityManager.MemoryInfo().also {
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
    }
    private val displayMetrics = context.resources.displayMetrics
    /**
     * Disk sizes are those of the partition that holds Environment.getDataDirectory().
     */
    private val dataStat = StatFs(Environment.getDataDirectory().path)

    val glVersion: String? = null
    val gpuRenderer: String? = null
    val gpuVendor: String? = null
    val screenDensity: Int = displayMetrics.densityDpi
    val screenWidth: Int = displayMetrics.widthPixels
    val screenHeight: Int = displayMetrics.heightPixels
    val manufacturer: String = Build.MANUFACTURER
    val brand: String = Build.BRAND
    /**
     * Bytes divided by 1024 * 1024 give whole mebibytes, rounded down: 1,572,863 bytes gives 1.
     */
    val freeDiskSpace: Long = dataStat.availableBytes / (1024 * 1024)
    val totalDiskSpace: Long = dataStat.totalBytes / (1024 * 1024)
    val availableRam: Long = memory.availMem / (1024 * 1024)
    val totalRam: Long = memory.totalMem / (1024 * 1024)
    val cpuFrequency: Int? = null
    /**
     * SUPPORTED_ABIS lists the preferred ABI first; this is null if the array is empty.
     */
    val cpuAbi: String? = Build.SUPPORTED_ABIS.firstOrNull()
    val cpuCores: Int = Runtime.getRuntime().availableProcessors()
    val deviceYear: Int? = null
}
