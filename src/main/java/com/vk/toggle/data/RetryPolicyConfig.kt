/*
 * Reads a retry debounce interval and a list of accepted HTTP codes from JSON. Bad field values
 * fall back to a 30-second debounce.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject
import kotlin.math.max

class RetryPolicyConfig(
    val debounceSec: Long,
    val httpGoodCodes: List<Int>
) {
    companion object {
        fun parse(exp: String): RetryPolicyConfig {
            // Malformed JSON throws from here, because this line is outside the try.
            val json = JSONObject(exp)
            val goodCodes = mutableListOf<Int>()
            val debounceSec: Long
            try {
                if (json.has("http_good_codes")) {
                    // Codes arrive as one comma-separated string: "200,204" gives [200, 204]. A
                    // space, as in "200, 204", makes toInt fail, and the list stays empty.
                    goodCodes.addAll(json.getString("http_good_codes").split(",").map { it.toInt() })
                }
                debounceSec = if (json.has("debounce_sec")) {
                    // The value is clamped to at least one second, so 0 or -5 becomes 1.
                    max(1L, json.getLong("debounce_sec"))
                } else {
                    30L
                }
            } catch (t: Throwable) {
                L.e(t)
                // Codes parsed before a debounce failure are kept.
                return RetryPolicyConfig(30L, goodCodes)
            }
            return RetryPolicyConfig(debounceSec, goodCodes)
        }
    }
}
