/*
 * Update settings for two engines, an interval and a base URL; DEFAULT disables both engines and
 * uses a 7-day interval with an empty base URL.
 */
package app.clips

import java.util.concurrent.TimeUnit

data class ClipsInAppUpdateConfig(
    val gmsEngineEnabled: Boolean,
    val internalInAppEngineEnabled: Boolean,
    val updateTimeIntervalMs: Long,
    val baseUrl: String,
) {

    companion object {
        /**
         * 7 days is 7 × 86,400,000 = 604,800,000 ms.
         */
        val DEFAULT_UPDATE_INTERVAL = TimeUnit.DAYS.toMillis(7L)

        val DEFAULT = ClipsInAppUpdateConfig(
            gmsEngineEnabled = false,
            internalInAppEngineEnabled = false,
            updateTimeIntervalMs = DEFAULT_UPDATE_INTERVAL,
            baseUrl = ""
        )
    }

}
