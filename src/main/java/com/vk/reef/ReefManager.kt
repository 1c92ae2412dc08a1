/*
 * Ties the Reef library to the app's foreground and background lifecycle. init stores the
 * application and HTTP client and registers an activity listener. On foreground, a main-thread
 * timer waits for the network check to pass, then runs one-time setup, builds and sets up the
 * shared Reef, starts it and sends a wakeup event. On background, the timer is disposed, and Reef
 * gets a pause event and is paused. The lazy providers are shared with instances from createReef,
 * and each is created once, so testDefaults must be set before transport or reef is first read.
 */
package com.vk.reef

import android.app.Activity
import android.app.Application
import android.location.LocationManager
import com.vk.core.apps.BuildInfo
import com.vk.core.concurrent.ThreadPools
import com.vk.core.network.NetworkManager
import com.vk.core.util.AppContextHolder
import com.vk.lifecycle.ActivityTracker
import com.vk.location.daemon.LocationDaemon
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.vk.reef.watcher.VkReefWatcher
import com.vk.elsalio.ExecutorHelper
import com.vk.elsalio.Reef
import com.vk.elsalio.ReefBuilder
import com.vk.elsalio.ReefEvent
import com.vk.elsalio.OkHttpReefClient
import com.vk.elsalio.dto.ReefHeartbeatType
import com.vk.toggle.FeatureConfigs
import com.vk.toggle.Features
import com.vk.toggle.FeatureToggles
import location.LocationSources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import okhttp3.OkHttpClient
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object ReefManager {
    /**
     * Gap between network checks, 5000 ms; the 30000 ms timeout bounds the whole wait, and the
     * 60000 ms period paces the APP heartbeat.
     */
    private val initialDelayMs = TimeUnit.SECONDS.toMillis(5)
    private val timeoutMs = TimeUnit.SECONDS.toMillis(30)
    private val heartbeatMs = TimeUnit.SECONDS.toMillis(60)

    /**
     * Set from a feature toggle in initializeReef; when true, transport is OkHttpReefClient and
     * the builders skip the custom executor and location providers.
     */
    private var testDefaults = false
    /**
     * Makes initializeReef run its body only once per process.
     */
    private var initialized = false

    private var application: Application? = null
    /**
     * Lazy, so the client is only created when ReefHttpFetcher first asks for it; before init the
     * provider yields null.
     */
    private var httpClient: Lazy<OkHttpClient>? = null

    private val config by lazy { ReefConfig.ReefConfigBuilder("ExampleApp").loadFeatureSettings().build() }
    private val executor by lazy { Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "reef") } }
    private val deviceInfo by lazy { ReefLogger(BuildInfo.isDebug()) }
    /**
     * Null when no watcher config is present; it is passed to ReefHttpFetcher as it is.
     */
    private val watcher by lazy { FeatureConfigs.reefWatcher?.let(::VkReefWatcher) }
    /**
     * Chosen once, on first access, so a later change to testDefaults does not switch clients.
     */
    private val transport by lazy {
        when (testDefaults) {
            true -> OkHttpReefClient()
            else -> ReefHttpFetcher({ httpClient?.value }, watcher)
        }
    }

    private val state by lazy { ReefFeatureFlags() }
    private val sink by lazy { ReefPreferences() }

    private val locationSource by lazy {
        ReefLocationListener(locationDaemon = LocationDaemon.instance)
    }

    /**
     * Reads application with !!, so first access before init throws.
     */
    private val locationProvider by lazy {
        ReefLocationProvider(
            context = AppContextHolder.context,
            locationManager = application!!.getSystemService(Application.LOCATION_SERVICE) as LocationManager,
            config = config,
            locationFetcher = { context, request -> LocationSources.observeLocation(context, request) },
        )
    }

    fun init(application: Application, httpClient: Lazy<OkHttpClient>) {
        this.httpClient = httpClient
        this.application = application

        ActivityTracker.addListener(lifecycleListener)
    }

    private val lifecycleListener = object : ActivityTracker.ActivityObserver() {
        override fun onForegrounded(activity: Activity?) = startHeartbeatTimer()
        // Backgrounding cancels any pending start and pauses Reef.
        override fun onBackgrounded() = onForeground()
    }

    /**
     * Null if init has not run; otherwise built and set up on first access, so whichever caller
     * touches it first triggers setup.
     */
    private val reef by lazy {
        application?.let {
            ReefBuilder(it)
                .setConfigProvider { config }
                .setHttpClientProvider { transport }
                .setLoggerProvider { deviceInfo }
                .setNetworkProvider { sink }
                .setFlagsProvider { state }
                .addHeartbeat(type = ReefHeartbeatType.APP, period = heartbeatMs, timeUnit = TimeUnit.MILLISECONDS)
                .apply {
                    if (!testDefaults) {
                        setExecutorProvider { executor }
                            .setSecondaryExecutorProvider { ThreadPools.networkPool }
                            .setLocationProvider { locationProvider }
                            .setLocationCallbackProvider { locationSource }
                    }
                }
                .build()
                .also { reef ->
                    reef.setup()
                }
        }
    }

    /**
     * Disposing first keeps a pending start from firing after the pause; reading reef here builds
     * it if it was not built yet.
     */
    private fun onForeground() {
        disposable?.dispose()
        reef?.run {
            dispatchEvent(event = ReefEvent.AppPausedEvent())
            pause()
        }
    }

    private var disposable: Disposable? = null

    /**
     * Example: with the traffic light on at 5, 10 and 15 s and off at 20 s, take(1) passes the 20
     * s tick and the stream completes after one start. If it stays on past 30 s, the empty
     * fallback completes the stream with no start. Errors are only logged.
     */
    private fun startHeartbeatTimer() {
        // Drops any earlier wait, so repeated foregrounding never leaves two timers running.
        disposable?.dispose()
        // Starts reef once the network check passes; the timeout ends the wait without starting it
        disposable = Observable.timer(initialDelayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .repeat()
            .filter { !NetworkManager.getSharedState().isTrafficLightOn() }
            .take(1L)
            .timeout(timeoutMs, TimeUnit.MILLISECONDS, Observable.empty<Long>())
            .subscribe({ _ ->
                if (application != null) {
                    // Must run before reef is read, so testDefaults is set before the lazy builder
                    // and transport use it.
                    initializeReef()
                    reef?.run {
                        start()
                        dispatchEvent(ReefEvent.AppWakeupEvent())
                    }
                }
            }, { throwable ->
                L.i(throwable)
            })
    }

    private fun initializeReef() {
        if (initialized) return else initialized = true

        ExecutorHelper.shutdown(ThreadPools.scheduledPool)
        Reef.errorHandler = EventTracking::logException
        // Read once; later toggle changes are not seen.
        testDefaults = FeatureToggles.isToggleEnabled(Features.Type.FEATURE_REEF_TEST_DEFAULTS)
    }

    /**
     * Builds a new instance with a PLAYER heartbeat on each call, sharing the providers of the
     * shared Reef; returns null before init. Unlike reef, it is not set up or started here.
     */
    fun createReef(): Reef? = application?.let { app ->
        initializeReef()
        ReefBuilder(app)
            .setConfigProvider { config }
            .setHttpClientProvider { transport }
            .setLoggerProvider { deviceInfo }
            .setNetworkProvider { sink }
            .setFlagsProvider { state }
            .addHeartbeat(type = ReefHeartbeatType.PLAYER)
            .addDefaultTrackers()
            .setEnabled()
            .apply {
                // Same split as in reef: with test defaults, the executor and location providers
                // are left to the builder.
                if (!testDefaults) {
                    setExecutorProvider { executor }
                        .setSecondaryExecutorProvider { ThreadPools.networkPool }
                        .setLocationProvider { locationProvider }
                        .setLocationCallbackProvider { locationSource }
                }
            }
            .build()
    }
}
