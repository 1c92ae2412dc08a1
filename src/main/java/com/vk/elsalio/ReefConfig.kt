package com.vk.elsalio

import com.vk.elsalio.dto.ReefBuildType

/**
 * The configuration for the SDK.
 */
public interface ReefConfig {

    /** The build type. */
    public val buildType: ReefBuildType

    /** The base url. */
    public val url: String

    /** The user agent. */
    public val userAgent: String?

    /** The session id. */
    public val sessionId: String

    /** The device id. */
    public val deviceId: String

    /**
     * The region name.
     */
    public val region: String?

    /**
     * Whether debug mode is on.
     */
    public val isDebug: Boolean

    /**
     * When true, location data will be collected.
     */
    public val isCollectLocation: Boolean

    /**
     * Version of application.
     * Default null.
     */
    public val appVersion: String?
        get() = null

    /**
     * Timeout for requests.
     * Default 5000 ms.
     */
    public val timeoutMillis: Long
        get() = 5_000

    /**
     * Count of retries for failed requests.
     * Default 5.
     */
    public val retryCount: Int
        get() = 5

    /**
     * Size of the event buffer.
     * Default 15.
     */
    public val bufferSize: Int
        get() = 15

    /**
     * Heartbeat interval.
     */
    public val heartbeatIntervalMillis: Long

    /**
     * Location update interval.
     */
    public val locationIntervalMillis: Long

    /**
     * Size of logging buffer.
     */
    public val logBufferSize: Int

    /**
     * Level of logging process.
     */
    public val logLevel: Int

    /**
     * Whether the SDK should make logs.
     */
    public val isLoggingEnabled: Boolean

    /**
     * Capacity of the event cache in bytes.
     */
    public val maxCacheBytes: Long

    /**
     * Whether tracking is on.
     */
    public val isTracking: Boolean

    /** The Android SDK level of the device. */
    public val sdkVersion: Int

    /**
     * Sample window length.
     */
    public val sampleWindowMillis: Long

    /**
     * Count of threads.
     */
    public val threadCount: Int

    /**
     * Startup delay.
     */
    public val startupDelayMillis: Long
}
