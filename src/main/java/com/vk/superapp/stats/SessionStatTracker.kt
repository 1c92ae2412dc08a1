/*
 * Reports session start and completion stats by watching the app go to and from the foreground.
 * start builds the stat config on SuperappRuntime.executor and then calls init. init registers
 * ActivityTracker and attaches a LifecycleCallbacks. Its start callback sends START_SESSION at
 * once, and its stop callback passes the COMPLETE_SESSION send into a call chain.
 * LifecycleCallbacks keeps a started flag so each start is matched by at most one stop.
 */
package com.vk.superapp.stats

import android.app.Activity
import android.app.Application
import app.connect.SuperappBridgeRegistry
import com.vk.core.util.DeviceUtils
import com.vk.lifecycle.ActivityTracker
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import com.vk.superapp.SuperappRuntime
import stat.sak.SessionEvent
import stat.sak.SuperappStatConfig
import superapp.config.SuperAppApi
import superappconfig.SuperAppConfig

internal object SessionStatTracker {

    internal fun start(application: Application, appInfo: SuperAppConfig.AppInfo) {
        // Building the config reads the account and device ids, so this runs off the caller's
        // thread.
        SuperappRuntime.executor.execute {
            startSessionStat(application, appInfo)
        }
    }

    private fun startSessionStat(application: Application, appInfo: SuperAppConfig.AppInfo) {
        // The last argument is a lambda, so auth data is read when the config calls it, not
        // captured here.
        val superappConfig = SuperappStatConfig(
            SuperAppApi.getAccountId(),
            application.packageName,
            appInfo.appId.toInt(),
            DeviceUtils.getDeviceId(application),
            { SuperappBridgeRegistry.authBridge.getAuthDefault().getData().value },
        )
        init(application, superappConfig)
    }

    internal fun init(appContext: Application, sakStatConfig: SuperappStatConfig) {
        // The tracker is registered before the listener is added, so the listener gets foreground
        // events.
        ActivityTracker.register(appContext)
        ActivityTracker.addListener(
            LifecycleCallbacks(
                {
                    SessionEvent(appContext, TypeSakSessionsEventItem.Step.START_SESSION, sakStatConfig).send()
                },
                {
                    oa0.a_2
                        .r { SessionEvent(appContext, TypeSakSessionsEventItem.Step.COMPLETE_SESSION, sakStatConfig).send() }
                        .z(ab0.a_2.c())
                        .s(na0.b_2.e())
                        .v()
                },
            ),
        )
    }

    class LifecycleCallbacks(
        private val onStartCallback: () -> Unit,
        private val onStopCallback: () -> Unit
    ) : ActivityTracker.ActivityObserver() {

        /**
         * Set after the start event is sent and cleared after the stop event, and read only by
         * these three callbacks.
         */
        private var started = false

        override fun onForegrounded(activity: Activity) {
            // Foregrounding again while started sends no second START_SESSION.
            if (started) return
            onStartCallback()
            started = true
        }

        override fun onBackgrounded() {
            // Shares this guard with onAboutToDestroy: foreground, background, then destroy sends
            // START then COMPLETE once, and the destroy sends nothing.
            if (!started) return
            onStopCallback()
            started = false
        }

        override fun onAboutToDestroy() {
            if (!started) return
            onStopCallback()
            started = false
        }

    }

}
