package app.performance

/**
 * Only the startup and freeze groups are non-null; every other metric, including ANR and crash
 * flags, may be null.
 */
data class CommonData(
    // RAM
    val ramAverageSize: Int?,
    val backgroundRamAverageSize: Int?,
    val foregroundRamAverageSize: Int?,
    val ramMaxSize: Int?,
    // Startup
    val appStartTimes: AppStartData,
    // Freeze
    val appFreezeData: FreezeTimesData,
    // Net
    val netUsageStart: Long?,
    val netUsage: Long?,
    val netLoadApiCount: Int?,
    val netBackgroundTraffic: Long?,
    val netErrorCount: Int?,
    val net4xxErrorCount: Int?,
    // Common Errors
    val appANR: Boolean?,
    val appCrash: Boolean?,
    // additional info
    val anrScreenName: String?,
    val anrProcessImportance: String?,
    val crashScreenName: String?,
    val crashClassName: String?,
    val crashThreadName: String?,
)
