/*
 * An event tracker backed by the MyTracker SDK. initialize first applies Bundle values through
 * restoreState. It then starts the SDK if a tracker id is present, runs the callback, and finally
 * sets a volatile flag that isEnabled reads. Screens, events and activity start and stop all
 * become MyTracker events, with param values turned into strings. reportError ignores its input.
 */
package com.vk.tv.base.logs

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.my.tracker.MyTracker
import com.vk.log.L
import com.vk.metrics.eventtracking.Event
import com.vk.metrics.eventtracking.EventTracker

class MyTrackerAnalytics : EventTracker {

    @Volatile
    private var initialized = false

    override val id = "MyTracker"

    override val isEnabled: Boolean
        get() = initialized

    @Synchronized
    override fun initialize(application: Application, params: Bundle, callback: () -> Unit) {
        // restoreState runs before initTracker, so user params and config are in place before the
        // tracker starts.
        restoreState(params)

        val myTrackerId = params.getString("MY_TRACKER_ID")
        if (myTrackerId != null) {
            MyTracker.initTracker(myTrackerId, application)
        } else {
            L.logErrorMessage("Missed myTracker id!")
        }
        // The callback runs and initialized is set even without a tracker id. In that case
        // isEnabled turns true although initTracker never ran, and the callback still sees
        // isEnabled as false.
        callback()
        initialized = true
    }

    /**
     * Each optional key is applied only when present, so an absent key leaves the SDK's current
     * value alone. The fixed settings at the end are reapplied on every call: purchase
     * autotracking off, launch tracking on, 120 * 60 = 7200 for the launch timeout and 5 * 60 =
     * 300 for buffering.
     */
    override fun restoreState(params: Bundle) {
        val myParams = MyTracker.getTrackerParams()
        val myConfig = MyTracker.getTrackerConfig()

        if (params.containsKey("USER_ID")) {
            // The id is sent as decimal text for both custom user id and VK id, so 42L becomes
            // "42".
            val userId = params.getLong("USER_ID")
            myParams.setCustomUserId(userId.toString())
            myParams.setVkId(userId.toString())
        }

        if (params.containsKey("AGE")) {
            val age = params.getInt("AGE")
            // Ages of 0 or below, such as -1, set nothing.
            if (age > 0) {
                myParams.setAge(age)
            }
        }

        if (params.containsKey("GENDER")) {
            myParams.setGender(params.getInt("GENDER"))
        }

        if (params.containsKey("LOCATION_TRACKING_ENABLED")) {
            // A single flag drives both location and environment tracking.
            val isEnable = params.getBoolean("LOCATION_TRACKING_ENABLED")
            // Включить отслеживание данных об окружении/локации
            myConfig.setTrackingLocationEnabled(isEnable)
            myConfig.setTrackingEnvironmentEnabled(isEnable)
        }

        if (params.containsKey("IS_DEBUG")) {
            // Debug mode is only switched on here. false leaves the SDK's mode unchanged.
            if (params.getBoolean("IS_DEBUG")) {
                MyTracker.setDebugMode(true)
            }
        }

        val androidId = params.getString("ANDROID_ID")
        if (androidId != null) {
            myParams.setCustomParam("android_id", androidId)
        }

        val preinstallParams = params.getString("MY_TRACKER_INSTALLATION_PARAMS")
        if (preinstallParams != null) {
            // Параметры предустановки приложения
            myConfig.setApkPreinstallParams(preinstallParams)
        }

        // Отключить автоматическое отслеживание платежей в приложении
        myConfig.setAutotrackingPurchaseEnabled(false)
        // Включить автоматическое отслеживание запусков приложения
        myConfig.setTrackingLaunchEnabled(true)
        // Установить таймаут для запусков приложения
        myConfig.setLaunchTimeout(120 * 60)
        // Период буферизации событий
        myConfig.setBufferingPeriod(5 * 60)
    }

    /**
     * Errors are never forwarded to MyTracker.
     */
    override fun reportError(e: Throwable) {}

    override fun logMessage(screen: String) {
        // A screen open becomes SCREEN.OPEN with a one-entry map under SCREEN.NAME.
        MyTracker.trackEvent("SCREEN.OPEN", mapOf("SCREEN.NAME" to screen))
    }

    override fun track(event: Event) {
        // Values pass through toString(), so {count=3} is sent as {count="3"}.
        MyTracker.trackEvent(event.name, event.params.toStringMap())
    }

    override fun onActivityStarted(activity: Activity) {
        // Sends ACTION.OPEN_APP with no params, tagged for the MyTracker tracker.
        track(Event.builder().tracker("MyTracker").name("ACTION.OPEN_APP").build())
    }

    override fun onActivityStopped(activity: Activity) {
        // The stop counterpart of the open event: ACTION.CLOSE_APP with no params.
        track(Event.builder().tracker("MyTracker").name("ACTION.CLOSE_APP").build())
    }

    private fun Map<String, Any>.toStringMap(): Map<String, String> = map { it.key to it.value.toString() }.toMap()
}
