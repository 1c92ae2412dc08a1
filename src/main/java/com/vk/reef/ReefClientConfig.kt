/*
 * Supplies Reef client settings. Timeouts, poll interval, flags and app version are constants,
 * while device id, build number, build type, calling UID, SDK level and model are read again on
 * every property access. The builder only passes its two arguments to the constructor.
 */
package com.vk.reef

import android.os.Binder
import android.os.Build
import com.vk.core.apps.BuildInfo
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.dto.ReefBuildType
import device.DeviceInfo
import java.util.concurrent.TimeUnit

class ReefClientConfig(
    override val appId: String,
    private val deviceIdSupplier: () -> String
) : ReefConfig {

    override val requestTimeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(60)

    override val shortTimeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(30)

    override val timeoutMillis: Long
        get() = TimeUnit.SECONDS.toMillis(60)

    override val deviceId: String
        get() = deviceIdSupplier.invoke()

    override val isSecure: Boolean
        get() = true

    override val pollIntervalMillis: Long
        get() = TimeUnit.MINUTES .toMillis(5)

    override val isActive: Boolean
        get() = true

    override val isTestMode: Boolean
        get() = false

    override val sdkVersion: Int
        get() = Build.VERSION.SDK_INT

    override val appVersion: String
        get() = "8.56"

    override val buildNumber: String
        get() = BuildInfo.getBuildInfoVersion().toString()

    override val buildType: ReefBuildType
        get() = when {
            // Checked in order, so a build that reports both beta and release is typed BETA; dev
            // builds share DEBUG.
            BuildInfo.isBeta() -> ReefBuildType.BETA
            BuildInfo.isRelease() -> ReefBuildType.RELEASE
            BuildInfo.isDebug() -> ReefBuildType.DEBUG
            BuildInfo.isDevBuild() -> ReefBuildType.DEBUG
            else -> ReefBuildType.UNKNOWN
        }

    override val callingUid: Int
        get() = Binder.getCallingUid()

    override val deviceModel: String
        get() = DeviceInfo.getModel()

    override val isRetryEnabled: Boolean
        get() = true

    class ReefClientConfigBuilder(
        private val appId: String,
        private val deviceIdSupplier: () -> String
    ) {
        fun build() = ReefClientConfig(appId, deviceIdSupplier)
    }
}
