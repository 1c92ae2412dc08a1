package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

/**
 * Setup of the reef watcher: the ids whose events it reports and how many seconds each event is
 * held back before delivery (0 or less: none).
 */
data class ReefWatcherConfig(
    val ids: List<Int>,
    val timeoutSeconds: Long,
) {
    companion object {

        /**
         * Null when the value is not a JSON object, so the watcher stays off.
         */
        fun from(json: String): ReefWatcherConfig? {
            val jo = try {
                JSONObject(json)
            } catch (e: Exception) {
                L.e(e)
                return null
            }
            val array = jo.optJSONArray("ids")
            val ids = ArrayList<Int>()
            if (array != null) {
                for (i in 0 until array.length()) {
                    ids += array.optInt(i)
                }
            }
            return ReefWatcherConfig(ids = ids, timeoutSeconds = jo.optLong("timeout_seconds", 0L))
        }
    }
}
