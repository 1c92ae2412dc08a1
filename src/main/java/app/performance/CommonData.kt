/*
 * Builds one app-health report. The constructor carries RAM, startup, freeze, network and ANR or
 * crash fields, which stay fixed once set. The getters query Android services, settings or JVM
 * defaults again on every access, so two reads can give different results. The service-based
 * getters need AppContextHolder.context to be set before they are read.
 */
package app.performance

import android.content.Context
import android.content.res.Configuration
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.vk.core.util.AppContextHolder
import java.util.Locale
import java.util.TimeZone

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
) {
    // Device and session state for the start report, read from the system when asked; the values
    // above come from AppStartStorage. Null where the system gives nothing.
    private val context: Context
        get() = AppContextHolder.context

    val deviceModel: String
        get() = Build.MODEL

    val osVersion: String
        get() = Build.VERSION.RELEASE

    /**
     * The as? cast yields null when the service is absent or of another type, so the chain returns
     * null instead of throwing.
     */
    val isPowerSaveMode: Boolean?
        get() = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode

    val isCharging: Boolean?
        get() = (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)?.isCharging

    /**
     * The capacity property gives the remaining charge as a percent.
     */
    val batteryLevel: Int?
        get() = (context.getSystemService(Context.BATTERY_SERVICE) as? BatteryManager)
            ?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

    // Storage keeps no record of an update, so this stays unknown.
    val isNewVersion: Boolean?
        get() = null

    /**
     * Masks uiMode down to its night bits so that other mode flags don't affect the check;
     * undefined and "no" night modes both give false.
     */
    val isDarkTheme: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
            Configuration.UI_MODE_NIGHT_YES

    /**
     * runCatching turns the exception that Settings throws for a missing value into null.
     */
    val screenBrightness: Int?
        get() = runCatching {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        }.getOrNull()

    val fontScale: Float
        get() = context.resources.configuration.fontScale

    /**
     * Builds a new DeviceDetails from the context on every read.
     */
    val deviceDetails: DeviceDetails
        get() = DeviceDetails(context)

    /**
     * Reads the JVM property for the default HTTP user agent; null if the runtime has not set it.
     */
    val userAgent: String?
        get() = System.getProperty("http.agent")

    val timezone: String
        get() = TimeZone.getDefault().id

    val locale: String
        get() = Locale.getDefault().toString()

    /**
     * simOperatorName names the SIM's provider, while operatorName below names the network the
     * device is registered on, and the two can differ when roaming.
     */
    val simOperatorName: String?
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperatorName

    /**
     * Null when there is no active network; otherwise the type name of the active connection.
     */
    val networkType: String?
        get() = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager)
            ?.activeNetworkInfo?.typeName

    val operatorName: String?
        get() = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName

    // The start is not traced to a referrer or deep link here.
    val referrer: String?
        get() = null

    val deepLink: String?
        get() = null
}
