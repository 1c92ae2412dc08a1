package startup

/**
 * What one app start measured, as the start timeline gives it when the start turns out cold:
 * when the process became known (first content provider created), when the start began and when
 * it was stopped (0 while not marked), and whether it was a cold start.
 */
data class AppStartInfo(
    val processStart: StartupTime?,
    val startTime: Long,
    val stopTime: Long,
    val isColdStart: Boolean,
)
