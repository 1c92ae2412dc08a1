/*
 * Collects timings and counters from many threads and turns them into the report's AppStartData
 * and CommonData. Timing marks are stored as milliseconds since the process started. Memory
 * samples keep only a count, a sum and a maximum. Requests and traffic are counters guarded by the
 * object's lock. getCommonData builds a fresh snapshot on each call, and flush writes part of that
 * snapshot. clear resets the counters, samples and ANR data but keeps the three start marks.
 */
package app.performance.storage

import android.os.Process
import android.os.SystemClock
import app.performance.AppStartData
import app.performance.CommonData
import app.performance.FreezeTimesData
import com.vk.core.preference.Preference
import store.NotifyStore

/**
 * Numbers of one app run for the start report: the start times (from process start), the memory
 * samples, the API requests and traffic, and the ANR seen. Kept in memory; flush writes them to
 * the "app_start_storage" preferences only while the enabled provider allows it.
 */
class AppStartStorage : NotifyStore {
    /**
     * This value comes from the same elapsedRealtime clock that SystemClock uses, so subtracting
     * it gives the time since the process began.
     */
    private val processStart: Long = Process.getStartElapsedRealtime()
    /**
     * Until setEnabledProvider is called, flush writes nothing.
     */
    private var enabledProvider: () -> Boolean = { false }

    /**
     * Stays null until its mark method runs, and is reported as null in that case.
     */
    @Volatile private var loadingTime: Long? = null
    @Volatile private var initTime: Long? = null
    @Volatile private var togglesInitTime: Long? = null

    private val appMemory = MemorySamples()
    private val backgroundMemory = MemorySamples()
    private val foregroundMemory = MemorySamples()

    @Volatile private var requestCount = 0
    @Volatile private var traffic = 0L

    @Volatile private var anr = false
    @Volatile private var anrScreenName: String? = null
    @Volatile private var anrProcessImportance: String? = null

    /**
     * Example: if the process started at 10,000 ms elapsed and this runs at 12,350 ms, the result
     * is 2,350.
     */
    private fun sinceProcessStart(): Long = SystemClock.elapsedRealtime() - processStart

    fun setEnabledProvider(provider: () -> Boolean) {
        enabledProvider = provider
    }

    /** The toggles are ready. */
    fun initialize() {
        togglesInitTime = sinceProcessStart()
    }

    /** Application.onCreate has run all its start tasks. */
    fun start() {
        initTime = sinceProcessStart()
    }

    /** The first screen has started loading. */
    fun markStart() {
        loadingTime = sinceProcessStart()
    }

    /**
     * Fields with no source in this class are always null.
     */
    fun getStartData(): AppStartData = AppStartData(
        appLoadingTime = loadingTime,
        appInitTime = initTime,
        appContentProvidersInitTime = null,
        appMainActivityNavigatorCreated = null,
        appHomeFragmentCascadeCreated = null,
        appFirstScreenDataLoadingStartTime = null,
        appFirstScreenDataLoadedTime = null,
        appFirstScreenDataLoadedFromCacheTime = null,
        appFirstScreenContentAppearedTime = null,
        appFirstScreenContentAppearedFromCacheTime = null,
        appFirstScreenTime = null,
        appFirstLongpollEndConnection = null,
        appFirstLongpollOpen = null,
        appFirstLongpollConnection = null,
        appNewsfeedFragmentOnCreate = null,
        togglesInitTime = togglesInitTime,
    )

    fun getFreezeTimesData(): FreezeTimesData =
        FreezeTimesData(null, null, null, null, null, null, null, null, null)

    fun getCommonData(): CommonData = CommonData(
        ramAverageSize = appMemory.average(),
        backgroundRamAverageSize = backgroundMemory.average(),
        foregroundRamAverageSize = foregroundMemory.average(),
        ramMaxSize = appMemory.max(),
        appStartTimes = getStartData(),
        appFreezeData = getFreezeTimesData(),
        netUsageStart = null,
        netUsage = traffic,
        netLoadApiCount = requestCount,
        netBackgroundTraffic = null,
        netErrorCount = null,
        net4xxErrorCount = null,
        appANR = anr,
        appCrash = null,
        anrScreenName = anrScreenName,
        anrProcessImportance = anrProcessImportance,
        crashScreenName = null,
        crashClassName = null,
        crashThreadName = null,
    )

    fun setApplicationMemory(mb: Long) = appMemory.add(mb)

    fun setBackgroundMemory(mb: Long) = backgroundMemory.add(mb)

    fun setForegroundMemory(mb: Long) = foregroundMemory.add(mb)

    /**
     * Locked because ++ on a volatile field is a read followed by a write; without the lock, two
     * threads could lose a count.
     */
    @Synchronized
    fun countRequest() {
        requestCount++
    }

    @Synchronized
    fun addTraffic(bytes: Long) {
        traffic += bytes
    }

    fun setAnrInfo(screenName: String, processImportance: String) {
        anr = true
        anrScreenName = screenName
        anrProcessImportance = processImportance
    }

    override fun flush() {
        // The provider is asked on every flush, so turning it off stops any further writes.
        if (!enabledProvider()) return
        val data = getCommonData()
        // Null values are written as 0, so a stored 0 can also mean that no sample was taken.
        Preference.getPrefs(PREFS_NAME).edit()
            .putLong("app_init_time", data.appStartTimes.appInitTime ?: 0L)
            .putLong("net_usage", data.netUsage ?: 0L)
            .putInt("net_load_api_count", data.netLoadApiCount ?: 0)
            .putInt("ram_average_size", data.ramAverageSize ?: 0)
            .putInt("ram_max_size", data.ramMaxSize ?: 0)
            .putBoolean("app_anr", anr)
            .apply()
    }

    /**
     * This holds the outer lock, while each MemorySamples clears under its own lock.
     */
    @Synchronized
    override fun clear() {
        appMemory.clear()
        backgroundMemory.clear()
        foregroundMemory.clear()
        requestCount = 0
        traffic = 0L
        anr = false
        anrScreenName = null
        anrProcessImportance = null
    }

    /**
     * Keeps running totals instead of the samples themselves, so its memory use stays fixed; every
     * method locks the instance.
     */
    private class MemorySamples {
        private var count = 0
        private var sum = 0L
        private var max = 0L

        @Synchronized
        fun add(mb: Long) {
            count++
            sum += mb
            if (mb > max) max = mb
        }

        @Synchronized
        fun average(): Int? = if (count == 0) null else (sum / count).toInt()

        @Synchronized
        fun max(): Int? = if (count == 0) null else max.toInt()

        @Synchronized
        fun clear() {
            count = 0
            sum = 0L
            max = 0L
        }
    }

    private companion object {
        const val PREFS_NAME = "app_start_storage"
    }
}
