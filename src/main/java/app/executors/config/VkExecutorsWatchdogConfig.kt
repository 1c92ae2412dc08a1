/*
 * Holds executor watchdog settings; construction throws IllegalArgumentException if
 * fallbackThreshold is under 1000, so 999 fails and 1000 passes.
 */
package app.executors.config

data class VkExecutorsWatchdogConfig(
    val fallbackThreshold: Long,
    val isExperimentalThreadPoolConfigEnabled: Boolean,
    val isTaskWaitTimeInPoolMetricsEnabled: Boolean
) {
    init {
        require(1000L <= fallbackThreshold) {
            "Minimum allowable executors watchdog threshold is 1000. You try $fallbackThreshold."
        }
    }

    companion object
}
