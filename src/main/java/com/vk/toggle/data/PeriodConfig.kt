/*
 * Reads a refresh period in minutes from JSON and stores it as milliseconds. The period is one day
 * when unset or unreadable.
 */
package com.vk.toggle.data

import com.vk.log.L
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min
import org.json.JSONObject
import kotlin.Lazy
import kotlin.lazy

class PeriodConfig(val periodMillis: Long) {

    companion object Parser {
        val defaultPeriodMillis: Long = TimeUnit.DAYS.toMillis(1)
        private val defaultHolder: Lazy<PeriodConfig> = lazy { PeriodConfig(defaultPeriodMillis) }

        fun parse(json: String): PeriodConfig {
            // This is built outside runCatching, so malformed JSON throws to the caller instead of
            // falling back.
            val obj = JSONObject(json)
            var periodMillis = defaultPeriodMillis
            kotlin.runCatching {
                if (obj.has("period_min")) {
                    // getString also accepts a JSON number. A fractional or non-numeric value
                    // makes parseLong throw, which is logged and keeps the one-day default.
                    val periodMin = java.lang.Long.parseLong(obj.getString("period_min"))
                    // The period is kept between one minute and one day.
                    val periodMinInBound = min(periodMin, 24L * 60)
                    // For example, 0 becomes 1 minute (60000 ms), and 5000 becomes 1440 minutes
                    // (86400000 ms).
                    val periodMinute = max(1L, periodMinInBound)
                    periodMillis = TimeUnit.MINUTES.toMillis(periodMinute)
                }
            }.onFailure {
                L.e(it)
            }

            return PeriodConfig(periodMillis)
        }
    }
}
