/*
 * Supplies device, build and network settings to the reef library through DeviceInfo. Many values
 * are constants, while others are read live from Binder, Build, BuildInfo, Device or the supplier
 * on each access. Factory keeps the app id and supplier and builds a new instance on each create
 * call.
 */
package com.vk.reef

import android.os.Binder
import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.core.util.Device
import com.vk.elsalio.DeviceInfo
import com.vk.elsalio.dto.ReefBuildType
import java.util.concurrent.TimeUnit

internal class ReefEnvironment(
        override val appId: String,
        private val userIdSupplier: () -> String
) : DeviceInfo {

    override val callingUid: Int
        get() = Binder.getCallingUid()

    override val isLoggingEnabled: Boolean
        get() = true

    override val isEnabled: Boolean
        get() = true

    override val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    /**
     * A fixed literal, not read from BuildInfo as buildNumber is.
     */
    override val versionName: String
        get() = "8.112"

    override val buildNumber: String
        get() = BuildInfo.versionCode().toString()

    override val buildType: ReefBuildType
        get() = when {
            BuildInfo.isBeta() -> ReefBuildType.BETA
            BuildInfo.isRelease() -> ReefBuildType.RELEASE
            BuildInfo.isDebug() -> ReefBuildType.DEBUG
            BuildInfo.isDev() -> ReefBuildType.DEBUG
            else -> ReefBuildType.UNKNOWN
        }

    override val userAgent: String
        get() = Device.userAgent()

    override val deviceId: String
        get() = userIdSupplier()

    override val cacheAgeMillis: Long
        get() = DEFAULT_CACHE_AGE

    override val requestTimeoutMillis: Long
        get() = DEFAULT_REQUEST_TIMEOUT_MS

    override val readTimeoutMillis: Long
        get() = DEFAULT_REQUEST_TIMEOUT_MS

    override val writeTimeoutMillis: Long
        get() = DEFAULT_REQUEST_WRITE_TIMEOUT_MS

    override val isBackgroundAllowed: Boolean
        get() = true

    override val isTestMode: Boolean
        get() = false

    internal class Factory(
            private val appId: String,
            private val userIdSupplier: () -> String
    ) {
        fun create(): ReefEnvironment {
            return ReefEnvironment(appId, userIdSupplier)
        }
    }

    private companion object {
        /**
         * Five minutes, which is 300000 ms.
         */
        private val DEFAULT_CACHE_AGE = TimeUnit.MINUTES.toMillis(5)
        /**
         * Sixty seconds, which is 60000 ms, used for both the request and read timeouts.
         */
        private val DEFAULT_REQUEST_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60)
        /**
         * Thirty seconds, which is 30000 ms, used only for the write timeout.
         */
        private val DEFAULT_REQUEST_WRITE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(30)
    }
}
