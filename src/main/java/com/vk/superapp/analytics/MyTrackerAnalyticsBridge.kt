/*
 * Reports analytics to the MyTracker SDK. Plain events go through the private trackEvent, which
 * adds the configured prefix to the name and writes the app package name under "pkg" before
 * sending. Mini-app events are built with MiniAppEventBuilder from the app id and the user id, and
 * applyIf adds a custom user id or params only when they are present. init must run before any
 * plain event because it stores the context that addPackageParam reads; it can also start the
 * tracker, and it logs an "initialize" event. trackBundle adds a user id taken from a bundle to
 * the tracker's custom user ids.
 */
package com.vk.superapp.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.my.tracker.MyTracker
import com.my.tracker.miniapps.MiniAppEventBuilder
import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappAnalyticsBridge

import ab0.a_2

import app.dto.userid.UserIdUtils

import java.util.LinkedHashMap

import io.reactivex.rxjava3.core.Single

import superapp.SuperappKit

class MyTrackerAnalyticsBridge(
    private val config: MyTrackerAnalyticsConfig
) : SuperappAnalyticsBridge {

    @Volatile
    private var initialized = false

    /**
     * Assigned in init; any plain event sent before init throws, because addPackageParam reads
     * this field.
     */
    private lateinit var context: Context

    /**
     * With the default config this sends "SAK_Login".
     */
    override fun setAnalyticsUser(userId: UserId) {
        trackEvent(name = ANALYTICS_LOGIN)
    }

    override fun trackEvent(name: String) {
        // A fresh map is passed because addPackageParam writes "pkg" into it.
        trackEvent(eventName = name, eventParams = LinkedHashMap())
    }

    override fun logEventWithParams(event: String, args: MutableMap<String, String>) {
        // The caller's map is changed here: "pkg" is added to it before sending.
        trackEvent(eventName = event, eventParams = args)
    }

    override fun logUserChanged(uid: UserId) {
        trackEvent(name = ANALYTICS_REGISTRATION)
    }

    override fun logException(throwable: Throwable) {
        logError(throwable)
        // When the user is not logged in, the error is only written to the log.
        if (SuperappKit.isLoggedInState) {
            // Rethrows the error on the main thread
            Handler(Looper.getMainLooper()).post {
                throw throwable
            }
        }
    }

    private fun logError(throwable: Throwable) {
        Log.e("MyTrackerLog", throwable.message.toString(), throwable)
    }

    override fun getAnalyticsId(context: Context): Single<String> {
        return Single.v { MyTracker.getInstanceId(context) }
            .I(a_2.c())
    }

    override fun trackAppOpen(
        appId: Long,
        uid: UserId,
        context: String?
    ) {
        // Both ids are sent as strings, so appId 42 becomes "42".
        val params = MiniAppEventBuilder.newEventBuilder(appId.toString(), uid.value.toString())
            .openEvent(context)
            .build()
        MyTracker.trackMiniAppEvent(params)
    }

    override fun trackAppClose(
        appId: Long,
        uid: UserId,
        context: String?
    ) {
        val params = MiniAppEventBuilder.newEventBuilder(appId.toString(), uid.toString())
            .closeEvent()
            .applyIf(context != null) {
                withCustomUserId(context)
            }
            .build()
        MyTracker.trackMiniAppEvent(params)
    }

    override fun trackAppView(
        appId: Long,
        uid: UserId
    ) {
        val params = MiniAppEventBuilder.newEventBuilder(appId.toString(), uid.value.toString())
            .closeEvent()
            .build()
        MyTracker.trackMiniAppEvent(params)
    }

    override fun trackAppNotification(
        appId: Long,
        uid: UserId,
        context: String?
    ) {
        val params = MiniAppEventBuilder.newEventBuilder(appId.toString(), uid.value.toString())
            .registrationEvent()
            .applyIf(context != null) {
                withCustomUserId(context)
            }
            .build()
        MyTracker.trackMiniAppEvent(params)
    }

    override fun trackAppEventWithParams(
        appId: Long,
        uid: UserId,
        context:String?,
        event: String,
        args: Map<String, String>?
    ) {
        val params = MiniAppEventBuilder.newEventBuilder(appId.toString(), uid.value.toString())
            .customEvent(event)
            .applyIf(context != null) {
                withCustomUserId(context)
            }
            .applyIf(args != null) {
                withEventParams(args)
            }
            .build()
        MyTracker.trackMiniAppEvent(params)
    }

    override fun init(application: Application) {
        // When shouldInitialize is false, the SDK is not started here, but the context is still
        // stored and the initialize event is still logged.
        if (config.shouldInitialize) {
            MyTracker.initTracker(config.trackerId, application)
        }
        // This must come before the logEventWithParams call below, which reads context through
        // addPackageParam.
        context = application
        initialized = true
        // With the default config this sends "SAK_initialize" with device_id and pkg.
        logEventWithParams(
            event = "initialize",
            args = mutableMapOf(
                "device_id" to SuperappKit.deviceId
            )
        )
    }

    private fun trackEvent(
        eventName: String,
        eventParams: MutableMap<String, String>
    ) {
        MyTracker.trackEvent(prefixEventName(eventName), addPackageParam(eventParams))
    }

    /**
     * For example, prefix "SAK_" plus "Login" gives "SAK_Login".
     */
    private fun prefixEventName(eventName: String) = config.eventsNamePrefix + eventName

    /**
     * Lets optional builder calls stay in one chain: the result of block replaces the receiver
     * only when the condition holds.
     */
    private fun <T> T.applyIf(condition: Boolean, block: T.() -> T): T =
        if (condition) block() else this

    companion object {
        private const val ANALYTICS_LOGIN = "Login"
        private const val ANALYTICS_REGISTRATION = "Registration"
    }

    override fun trackBundle(bundle: Bundle) {
        handleUserIdFromBundle(bundle)
    }

    private fun handleUserIdFromBundle(bundle: Bundle) {
        val userId = bundle.getParcelable<UserId>("USER_ID")
        // A null or zero id leaves the tracker params unchanged.
        if (userId == null || !UserIdUtils.isNonZero(userId)) return

        val userIdStr = userId.toString()
        val trackerParams = MyTracker.getTrackerParams()
        val customIds = trackerParams.getCustomUserIds()
        // The id is appended to the existing ids rather than replacing them: ["a"] plus "5" gives
        // ["a", "5"], and the same id sent twice is stored twice.
        val newCustomIds = if (customIds != null) {
            listOf(*customIds).plus(userIdStr).toTypedArray()
        } else {
            arrayOf(userIdStr)
        }
        trackerParams.setCustomUserIds(newCustomIds)
        // The same string is also set as the VK id.
        trackerParams.setVkId(userIdStr)
    }

    private fun addPackageParam(eventParams: MutableMap<String, String>): Map<String, String> {
        // This overwrites any "pkg" value the caller had put in the map.
        eventParams["pkg"] = context.packageName
        return eventParams
    }
}
