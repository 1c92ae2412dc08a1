/*
 * Emits one DeviceState per stream run. It combines build fields and session and region values
 * from ReefConfig with the type allocation code, the power-save and airplane-mode flags, and the
 * battery charge state. Battery readings pass through a five-second cache in getReader. The
 * default reader takes them from the sticky battery-changed intent, so no receiver stays
 * registered. Callers can inject their own BatteryReader instead.
 */
package com.vk.elsalio.trackers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.telephony.TelephonyManager
import com.vk.elsalio.ReefClient
import com.vk.elsalio.ReefConfig
import com.vk.elsalio.dto.DeviceState
import com.vk.elsalio.utils.SystemServices
import com.vk.elsalio.literx.completable.Completable as CompletableSource
import com.vk.elsalio.literx.completable.Completable
import java.util.concurrent.TimeUnit
import reef.model.ReefEvent3

class BatteryTracker(
    private val client: ReefConfig,
    private val telephonyManager: TelephonyManager?,
    private val powerManager: PowerManager?,
    private val context: Context,
    private val readerFactory: BatteryReader = Companion.readerFactory
) : Tracker() {

    interface BatteryReader {
        fun read(context: Context): BatteryState
    }

    /**
     * cachedState and lastReadTimeMs together form the cache; the -1 start value makes the first
     * getReader call always read.
     */
    private var cachedState: BatteryState? = null
    private var lastReadTimeMs = -1L

    data class BatteryState(
        val isCharging: Boolean,
        val batteryPct: Float
    )

    class BatteryTrackerFactory : TrackerFactory {
        override fun create(reefClient: ReefClient): BatteryTracker {
            return BatteryTracker(
                client = reefClient.config,
                telephonyManager = SystemServices.getTelephonyManager(reefClient.application),
                powerManager = SystemServices.getPowerManager(reefClient.application),
                context = reefClient.application
            )
        }
    }

    /**
     * The API-level guard uses client.sdkVersion rather than Build.VERSION.SDK_INT, so lint does
     * not see it protecting typeAllocationCode.
     */
    @SuppressLint("NewApi")
    override fun createStream(
        stream: ReefEvent3
    ): CompletableSource {
        return Completable.create {
            val tac = if (client.sdkVersion >= Build.VERSION_CODES.Q) {
                telephonyManager?.typeAllocationCode
            } else {
                null
            }

            val batteryState = getReader()

            val contentResolver = context.contentResolver
            // Any nonzero setting counts as airplane mode; 0 is also the default when the setting
            // is absent.
            val airplaneMode = Settings.Global
                .getInt(contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0

            // Missing values fall back to false, or to -1f for the battery percentage, and a null
            // manufacturer or model becomes an empty string.
            stream.emit(
                DeviceState(
                    client.deviceId,
                    DeviceState.Type.PHONE,
                    Build.MANUFACTURER ?: "",
                    Build.MODEL ?: "",
                    "android",
                    client.sdkVersion.toString(),
                    client.sessionId,
                    client.region,
                    client.buildType,
                    tac,
                    powerManager?.isPowerSaveMode ?: false,
                    batteryState?.isCharging ?: false,
                    batteryState?.batteryPct ?: -1f,
                    airplaneMode
                )
            )
        }
    }

    private fun getReader(): BatteryState? {
        val currentTimeMillis = System.currentTimeMillis()
        // Example: after a read at 10000 ms, a call at 14999 gives 4999 < 5000 and returns the
        // cached state; at 15000 the difference equals the TTL, so a fresh read is made.
        val isFresh = (currentTimeMillis - lastReadTimeMs) < CACHE_TTL_MILLIS
        if (isFresh) {
            return cachedState
        }

        val newState = readerFactory.read(context)
        cachedState = newState
        lastReadTimeMs = currentTimeMillis
        return newState
    }

    private companion object {
        private val CACHE_TTL_MILLIS = TimeUnit.SECONDS.toMillis(5)

        /**
         * Built lazily once and shared by every BatteryTracker that uses the default reader.
         */
        private val readerProvider = lazy {
            object : BatteryReader {
                override fun read(context: Context): BatteryState {
                    val iFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    // Passing a null receiver returns the current sticky ACTION_BATTERY_CHANGED
                    // intent without registering anything.
                    val status = context.registerReceiver(null, iFilter)

                    val batteryStatus = status?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
                    // Only BATTERY_STATUS_CHARGING counts as charging, so a full or discharging
                    // status gives false.
                    val chargingState =
                        batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING
                    val batteryLevel =
                        status?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
                    val batteryScale =
                        status?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
                    // The level is scaled to 100: level 45 of scale 50 gives 45 * 100 / 50.0 =
                    // 90.0. Without an intent the result is -1f.
                    val batteryPct = if (status != null) batteryLevel * 100 / batteryScale.toFloat() else -1f

                    return BatteryState(
                        isCharging = chargingState,
                        batteryPct = batteryPct
                    )
                }
            }
        }

        val readerFactory: BatteryReader
            get() = readerProvider.value

    }

}
