/*
 * Supplies the reef library's settings through its ReefConfig contract: most values are fixed, a
 * few come from the platform or build info, and five are passed in at construction.
 * ReefConfigBuilder is the usual way in. It starts from defaults, loadFeatureSettings overwrites
 * them from the error-reporter toggle's JSON, and build copies the current values into a new
 * ReefConfig. Because build copies the fields at that moment, loadFeatureSettings has to run
 * before build for toggle values to count.
 */
package com.vk.reef

import android.os.Binder
import android.os.Build
import com.vk.bridges.CurrentProfileHolder
import com.vk.core.apps.BuildInfo
import com.vk.core.util.DeviceUtils
import com.vk.elsalio.ReefConfig as ReefConfigContract
import com.vk.elsalio.dto.ReefBuildType
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import java.util.concurrent.TimeUnit
import kotlin.math.max
import android.util.Log
import java.util.Locale
import java.util.UUID

/**
 * Constructor values never change, while the platform-backed getters recompute on each read; for
 * example, region follows whatever the default locale is at that moment.
 */
class ReefConfig(
    private val versionName: String,
    private val loggingEnabled: Boolean,
    private val heartbeatMillis: Long,
    private val batchSize: Int,
    private val logBufferLength: Int,
) : ReefConfigContract {

    override val isLoggingEnabled: Boolean
        get() = loggingEnabled

    override val timeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(60L)

    override val appVersion: String
        get() = versionName

    fun getVersionName(): String = "8.27"

    override val heartbeatIntervalMillis: Long
        get() = heartbeatMillis

    override val isDebug: Boolean
        get() = true

    override val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    fun getUserId(): String = CurrentProfileHolder.get().getUserId().toString()

    override val isTracking: Boolean
        get() = true

    override val deviceId: String
        get() = DeviceUtils.getDeviceId()

    override val isCollectLocation: Boolean
        get() = true

    override val locationIntervalMillis: Long
        get() = TimeUnit.MINUTES.toMillis(5L)

    fun getVersionCode(): String = BuildInfo.versionCode.toString()

    override val buildType: ReefBuildType
        get() {
        // The first true check wins, so a build for which isBeta holds is BETA even if isRelease
        // also holds. A flavor such as "devStore" that none of the flags match still counts as
        // DEBUG through the case-insensitive "dev" match.
        return when {
            BuildInfo.isBeta() -> ReefBuildType.BETA
            BuildInfo.isRelease() -> ReefBuildType.RELEASE
            BuildInfo.isDebug() -> ReefBuildType.DEBUG
            BuildInfo.flavor().contains("dev", ignoreCase = true) -> ReefBuildType.DEBUG
            else -> ReefBuildType.UNKNOWN
        }
    }

    fun getReadTimeoutMillis(): Long = TimeUnit.SECONDS.toMillis(60L)

    override val bufferSize: Int
        get() = batchSize

    /**
     * Binder.getCallingUid gives the uid of the process that sent the current binder call, or this
     * process's own uid when called outside one.
     */
    fun getCallingUid(): Int = Binder.getCallingUid()

    fun getLocationTimeoutMillis(): Long = TimeUnit.SECONDS.toMillis(30L)

    override val logBufferSize: Int
        get() = logBufferLength

    /**
     * No reef endpoint is configured in this build, so sends fail and snapshots stay queued.
     */
    override val url: String
        get() = ""

    override val userAgent: String?
        get() = null

    /** One id for the life of the process. */
    override val sessionId: String
        get() = SESSION_ID

    /**
     * A default locale without a country, such as a language-only one, gives an empty country
     * string, which is turned into null.
     */
    override val region: String?
        get() = Locale.getDefault().country.ifEmpty { null }

    override val logLevel: Int
        get() = Log.WARN

    /**
     * 1024 × 1024 = 1048576 bytes.
     */
    override val maxCacheBytes: Long
        get() = 1024L * 1024L

    /**
     * Reuses the heartbeat value, so the sampling window and the heartbeat interval are always
     * equal.
     */
    override val sampleWindowMillis: Long
        get() = heartbeatMillis

    override val threadCount: Int
        get() = 1

    override val startupDelayMillis: Long
        get() = 0L

    /**
     * Starts with logging off, a 5000 ms interval, batch size 5 and buffer size 15.
     */
    class ReefConfigBuilder(private val appVersion: String) {

        private var isLoggingEnabled = false
        private var heartbeatIntervalMillis = TimeUnit.SECONDS.toMillis(DEFAULT_INTERVAL_SECONDS)
        private var batchSize = DEFAULT_BATCH_SIZE
        private var logBufferSize = DEFAULT_BUFFER_SIZE

        /**
         * If the toggle is off, logging is switched off and the other fields keep their values. If
         * the toggle is on but yields no JSON, nothing changes.
         */
        fun loadFeatureSettings(): ReefConfigBuilder {
            if (!FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REEF_ERROR_REPORTER)) {
                isLoggingEnabled = false
                return this
            }

            // With JSON present, logging turns on and each missing key falls back to its default.
            // For example, interval_sec 2 is raised to MIN_INTERVAL_SECONDS 5 and becomes 5000 ms,
            // while interval_sec 30 gives 30000 ms.
            FeatureToggles.getToggle(Features.Type.FEATURE_REEF_ERROR_REPORTER)?.parseValueJson()?.let { json ->
                isLoggingEnabled = true
                // the feature config gives the interval in seconds
                heartbeatIntervalMillis = TimeUnit.SECONDS.toMillis(
                    max(MIN_INTERVAL_SECONDS, json.optLong(INTERVAL_SEC_KEY, DEFAULT_INTERVAL_SECONDS))
                )
                // Batch and buffer sizes are clamped to at least 1, so 0 or -3 becomes 1.
                batchSize = max(1, json.optInt(BATCH_SIZE_KEY, DEFAULT_BATCH_SIZE))
                logBufferSize = max(1, json.optInt(BUFFER_SIZE_KEY, DEFAULT_BUFFER_SIZE))
            }
            return this
        }

        /**
         * Each call makes a new ReefConfig from the fields as they are now, so later
         * loadFeatureSettings calls don't affect configs already built.
         */
        fun build(): ReefConfig {
            return ReefConfig(appVersion, isLoggingEnabled, heartbeatIntervalMillis, batchSize, logBufferSize)
        }

        /**
         * The minimum interval equals the default, so the heartbeat interval is never below 5
         * seconds.
         */
        companion object {
            const val INTERVAL_SEC_KEY = "interval_sec"
            const val BATCH_SIZE_KEY = "batch_size"
            const val BUFFER_SIZE_KEY = "buffer_size"

            const val DEFAULT_INTERVAL_SECONDS = 5L
            const val DEFAULT_BATCH_SIZE = 5
            const val DEFAULT_BUFFER_SIZE = 15
            const val MIN_INTERVAL_SECONDS = 5L
        }
    }

    private companion object {
        /**
         * Created once, when the companion is first initialized, so every ReefConfig in the
         * process returns the same sessionId.
         */
        val SESSION_ID: String = UUID.randomUUID().toString()
    }
}
