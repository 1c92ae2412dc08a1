/*
 * Tuning values for the RenvoVo session feature, read from a JSON string. Each field falls back to
 * its own default. Unparsable input returns the shared DEFAULT instance.
 */
package com.vk.toggle.data

import com.vk.log.L
import org.json.JSONObject

data class RenvoVoConfig(
    val mode: Int = 1,
    val sessionLengthMs: Long = 10_000L,
    val sessionsBeforeRenvoVo: Int = 5,
    val storeSessionsCount: Int = 25,
    val useSessionsCount: Int = 10,
    val assessSessionsPeriod: Int = 5,
    val extractRecordTimeThresholdCoefficient: Double = 0.2,
    val extractRecordMinTimeCoefficient: Double = 0.03,
    val scoringStrategy: Int = 0,
    val cleanUpOnForegroundIdle: Boolean = true,
) {
    companion object {
        fun getDefault() = DEFAULT
        /**
         * One shared default instance; getDefault returns this same object on every call.
         */
        private val DEFAULT = RenvoVoConfig()

        /**
         * JSON keys differ from the field names in places: mode comes from "enabled" and
         * sessionsBeforeRenvoVo from "sessions_before_pre_inflate". For example, {"enabled":0}
         * gives mode 0 and leaves every other field at its default.
         */
        fun parse(value: String): RenvoVoConfig {
            val json = try {
                JSONObject(value)
            } catch (e: Exception) {
                L.e(e)
                // Only a JSON syntax failure reaches here; the opt* reads below never throw.
                return getDefault()
            }

            return RenvoVoConfig(
                mode = json.optInt("enabled", DEFAULT.mode),
                sessionLengthMs = json.optLong("session_length_ms", DEFAULT.sessionLengthMs),
                sessionsBeforeRenvoVo = json.optInt(
                    "sessions_before_pre_inflate",
                    DEFAULT.sessionsBeforeRenvoVo
                ),
                storeSessionsCount = json.optInt("store_sessions_count", DEFAULT.storeSessionsCount),
                useSessionsCount = json.optInt("use_sessions_count", DEFAULT.useSessionsCount),
                assessSessionsPeriod = json.optInt(
                    "assess_sessions_period",
                    DEFAULT.assessSessionsPeriod
                ),
                extractRecordTimeThresholdCoefficient = json.optDouble(
                    "extract_record_time_threshold_coefficient",
                    DEFAULT.extractRecordTimeThresholdCoefficient
                ),
                extractRecordMinTimeCoefficient = json.optDouble(
                    "extract_record_min_time_coefficient",
                    DEFAULT.extractRecordMinTimeCoefficient
                ),
                scoringStrategy = json.optInt("scoring_strategy", DEFAULT.scoringStrategy),
                cleanUpOnForegroundIdle = json.optBoolean(
                    "cleanup_on_foreground_idle",
                    DEFAULT.cleanUpOnForegroundIdle
                ),
            )
        }
    }
}
