/*
 * Fills an app start statistics event with device, locale, session and install details by
 * returning a copy with those fields replaced. Fields not named in the copy keep the values of the
 * input event.
 */
package app.stats.starts2

import android.text.TextUtils
import android.view.View
import app.install.source.InstallerDetector
import com.vk.core.util.AndroidVersion
import com.vk.core.util.AppContextHolder
import com.vk.core.util.DeviceState
import com.vk.core.util.MenuAction
import com.vk.core.util.SessionBinderCallback
import com.vk.stat.AppStartSource
import com.vk.stat.scheme.SchemeStat
import stat.events.EventTransformer
import java.util.Locale

internal class AppStartsEnricher(val tracker: AppStartSource): EventTransformer<SchemeStat.TypeAppStarts> {

    /**
     * Looks up the package that installed the app, with "unknown" passed in as the fallback.
     */
    fun getAppName() = InstallerDetector.getInstallerPackage(
        AppContextHolder.getAppContext(),
        "unknown"
    )

    /**
     * Each call reads the current device state, so two transforms of the same event can give
     * different results.
     */
    override fun transform(event: SchemeStat.TypeAppStarts): SchemeStat.TypeAppStarts =
        event.copy(
            eventType = "android",
            deviceChannel = MenuAction.getChannel(),
            vpnActive = DeviceState.isVpnActive(),
            systemTheme = when {
                // Dark is reported only on Android Q or later and only when the system theme is
                // exactly "dark". Any other case, including older versions, counts as light.
                AndroidVersion.isAtLeastQ() && DeviceState.getSystemTheme() == "dark" -> SchemeStat.TypeAppStarts.SystemTheme.DARK
                else -> SchemeStat.TypeAppStarts.SystemTheme.LIGHT
            },
            batteryChargingMethod = DeviceState.getBatteryChargingMethod(),
            adult = DeviceState.isAdult(),
            androidRefUserId = SessionBinderCallback.getRefUserId(),
            screenDensity = DeviceState.hasHighScreenDensity(),
            appLanguage = DeviceState.getAppLanguage(),
            deviceId = DeviceState.getDeviceId().toString(),
            isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL,
            appSource = getAppName(),
            isReported = tracker.isReportEnabled()
        )
}
