/*
 * Parses six required integer thresholds from a JSON object, a low and a high value each for cpu,
 * memory and disk. When any step fails it returns null rather than a partial config.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class PerformanceClassesThresholdsConfig(
    val cpuLow: Int,
    val cpuHigh: Int,
    val memoryLow: Int,
    val memoryHigh: Int,
    val diskLow: Int,
    val diskHigh: Int
) {
    companion object {
        fun parse(jsonString: String): PerformanceClassesThresholdsConfig? {
            return try {
                val json = JSONObject(jsonString)
                PerformanceClassesThresholdsConfig(
                    json.getInt("cpu_low"),
                    json.getInt("cpu_high"),
                    json.getInt("memory_low"),
                    json.getInt("memory_high"),
                    json.getInt("disk_low"),
                    json.getInt("disk_high"),
                )
            } catch (e: Throwable) {
                // A missing key or one that cannot be read as an integer makes getInt throw, so
                // one bad field discards all six; the error is logged before null is returned.
                L.e(e)
                null
            }
        }
    }
}
