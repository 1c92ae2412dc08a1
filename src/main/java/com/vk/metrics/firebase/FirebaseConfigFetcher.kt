/*
 * Fetches remote config, stores the proxy, interval and flag values taken from it, and publishes
 * the result as Optional strings. start publishes the cached state first; loadConfig then takes an
 * instance from f_2.l() and calls startUpdate. The completion callbacks of startUpdate apply the
 * settings, schedule the next startUpdate and publish the new state. Proxy host and certs pass
 * through ConfigPreferences: applyProxySettings writes them, and publishState reads them back into
 * configSubject and proxySubject.
 */
package com.vk.metrics.firebase

import android.text.TextUtils
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracker
import configstore.ConfigFlagStorage
import io.reactivex.rxjava3.subjects.b_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import ji.f_2
import ji.h_2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import o80.c_2
import org.json.JSONObject
import util.Optional
import z80.a_2

class FirebaseConfigFetcher(
    private val holder: FirebaseHolder,
    private val prefs: ConfigPreferences
) {
    /**
     * Drives emit: CachedState sends only non-blank stored values, UpdatedState always sends the
     * stored value even when it is empty, and Error sends Optional.empty().
     */
    sealed class UpdateState {
        object CachedState : UpdateState()
        object UpdatedState : UpdateState()
        data class Error(val error: Exception) : UpdateState()
    }

    /**
     * Receives the stored proxy host on every publishState.
     */
    private val configSubject = b_2.g1<Optional<String>>()
    /**
     * Receives the stored proxy certs, and this is the subject that observe() exposes.
     */
    private val proxySubject = b_2.g1<Optional<String>>()
    /**
     * Last instance from f_2.l(); it stays null if that call threw before it ever succeeded.
     */
    private var config: f_2? = null
    private var refreshTimer: c_2? = null
    /**
     * Set while a fetch is in flight, so a startUpdate call from start or from the refresh timer
     * during that time does nothing.
     */
    private val fetching = AtomicBoolean()

    fun startUpdate(remoteConfig: f_2) {
        // Only the caller that flips the flag from false to true goes on. The flag is cleared
        // again in the last chained callback.
        if (fetching.compareAndSet(false, true)) {
            L.i("Firebase start updating...")
            // The settings are built with fetchInterval, so an enabled holder passes 1 and a
            // disabled one passes 3600.
            remoteConfig.u(
                h_2.b_2().e(fetchInterval)
                    .c()
            )
            remoteConfig.h().h {
                L.i("Firebase remote fetching config success")
                // applyFetchSettings must run before scheduleUpdate so that the freshly parsed
                // interval is the one used for the next run.
                applyFetchSettings(remoteConfig)
                applyProxySettings(remoteConfig)
                applyAnalytics(remoteConfig)
                scheduleUpdate(remoteConfig)
                publishState(UpdateState.UpdatedState)
            }.f {
                // The failure and cancel paths still reschedule, so one bad fetch does not end the
                // refresh cycle. Cancel publishes UpdatedState, not Error.
                L.error("Firebase remote fetching config failure", it)
                scheduleUpdate(remoteConfig)
                publishState(UpdateState.Error(it))
            }.b {
                L.i("Firebase remote fetching config cancel!")
                scheduleUpdate(remoteConfig)
                publishState(UpdateState.UpdatedState)
            }.d { fetching.set(false) }
        }
    }

    fun applyProxySettings(remoteConfig: f_2) {
        // With the flag off, all three values become empty strings and overwrite any proxy, certs
        // and hosts stored earlier.
        val enableProxy = remoteConfig.j(CONFIG_ENABLE_PROXY)
        val proxy = if (enableProxy) remoteConfig.n(CONFIG_NETWORK_PROXY) else ""
        val certs = if (enableProxy) remoteConfig.n(CONFIG_NETWORK_PROXY_CERTS) else ""
        val hosts = if (enableProxy) remoteConfig.n(CONFIG_BRO_HOSTS) else ""

        prefs.setProxyHost(proxy)
        prefs.setProxyCerts(certs)
        prefs.setBroHosts(hosts)

        L.i("update proxies=$proxy!")
    }

    fun applyAnalytics(remoteConfig: f_2) {
        val enableAnalytics = remoteConfig.j(CONFIG_ENABLE_ANALYTICS)

        // This method only ever enables events, so a later fetch with analytics off leaves an
        // earlier enable in place.
        if (enableAnalytics && !TextUtils.isEmpty(remoteConfig.n(CONFIG_ENABLE_EVENTS))) {
            EventTracker.ErrorReporter.setEventsEnabled(true)
        }
    }

    fun applyFetchSettings(remoteConfig: f_2) {
        // syncFlag reads from holder.config, not from the remoteConfig argument.
        syncFlag(CONFIG_FABRIC_NON_FATAL_FREQUENCY_KEY)
        syncFlag(CONFIG_PERFORMANCE_ENABLE_KEY)
        syncFlag(CONFIG_NDK_ENABLED)

        try {
            // The proxy value is parsed as JSON whether or not config_enable_proxy is set. For
            // example, {"update_delay_minutes":30} stores 30, JSON without that key stores -1, and
            // text that does not parse leaves the stored interval unchanged.
            val proxy = remoteConfig.n(CONFIG_NETWORK_PROXY)
            val json = JSONObject(proxy)
            val delay = json.optLong("update_delay_minutes", -1L)
            prefs.setUpdateInterval(delay)
        } catch (e: Throwable) {
            L.error("Parsing update_delay_minutes error", e)
        }
    }

    val proxyHost: String?
        get() = prefs.proxyHost
    val proxyCerts: String?
        get() = prefs.proxyCerts

    val fetchInterval: Long
        get() = if (holder.isEnabled()) {
            1
        } else {
            3600L
        }

    fun start(enabled: Boolean, executor: ExecutorService) {
        // When disabled, nothing is published and no fetch starts.
        if (enabled) {
            // Emits the stored non-blank host and certs before any fetch, so subscribers get the
            // cached values at once.
            publishState(UpdateState.CachedState)
            // loadConfig moves to the executor only when j1() is true on both subjects; otherwise
            // it runs on the calling thread.
            if (configSubject.j1() && proxySubject.j1()) {
                executor.execute {
                    loadConfig()
                }
            } else {
                loadConfig()
            }
        }
    }

    private fun loadConfig() {
        try {
            config = f_2.l()
        } catch (e: RuntimeException) {
            EventTracker.ErrorReporter.logException(e)
        }

        if (config == null) {
            L.i("Firebase remote config unexists!")
            publishState(UpdateState.Error(IllegalStateException("Can't initialize config")))
        } else {
            startUpdate(config!!)
        }
    }

    private fun publishState(state: UpdateState) {
        // Host and certs are read back from preferences when publishing, so they reflect what
        // applyProxySettings just wrote.
        emit(state, proxyHost ?: "", configSubject)
        emit(state, proxyCerts ?: "", proxySubject)
    }

    private fun emit(state: UpdateState, proxyHost: String, subject: Observer<Optional<String>>) {
        when (state) {
            is UpdateState.CachedState -> {
                // Example: with nothing cached the stored host is "", so CachedState sends nothing
                // instead of an empty value.
                if (!proxyHost.isBlank()) {
                    subject.d(Optional.of(proxyHost))
                }
            }
            is UpdateState.UpdatedState -> {
                subject.d(Optional.of(proxyHost))
            }
            is UpdateState.Error -> {
                subject.d(Optional.empty())
            }
        }
    }

    /**
     * Subscribers get the certs values sent to proxySubject; the lambda given to n0 supplies
     * Optional.empty().
     */
    fun observe() = proxySubject
        .j0(a_2.c())
        .A()
        .n0 {
        Optional.empty()
    }

    private fun syncFlag(flagName: String) {
        // Without an initialized app nothing is synced. Blank values are skipped, so a flag stored
        // earlier keeps its value.
        val config = holder.config ?: return
        val value = config.n(flagName)
        if (!value.isBlank()) {
            ConfigFlagStorage.put(flagName, value)
        }
    }

    private fun scheduleUpdate(config: f_2) {
        // b() is called on the previous timer before any replacement is made.
        if (refreshTimer != null) {
            refreshTimer!!.b()
        }

        val minutes = prefs.updateInterval
        // Zero or a negative value, such as -1 from parsing, schedules nothing, so the timer no
        // longer calls startUpdate again.
        if (minutes > 0) {
            // Each run calls startUpdate, which reschedules when it completes, so the cycle
            // repeats every stored number of minutes.
            refreshTimer = Observable.d0(minutes, TimeUnit.MINUTES)
                .F0(q80.f_2 { startUpdate(config) }, q80.f_2 { ErrorLogger.logError(it) })
        }
    }

    companion object {
        /**
         * Keys read from the fetched config. The proxy-related strings match the keys
         * ConfigPreferences stores its values under.
         */
        private const val CONFIG_ENABLE_PROXY = "config_enable_proxy"
        private const val CONFIG_NETWORK_PROXY = "config_network_proxy"
        private const val CONFIG_NETWORK_PROXY_CERTS = "config_network_proxy_certs"
        private const val CONFIG_BRO_HOSTS = "config_bro_hosts"
        private const val CONFIG_ENABLE_ANALYTICS = "config_enable_analytics"
        private const val CONFIG_ENABLE_EVENTS = "config_enable_events"
        private const val CONFIG_FABRIC_NON_FATAL_FREQUENCY_KEY = "config_fabric_non_fatal_log_frequency"
        private const val CONFIG_PERFORMANCE_ENABLE_KEY = "config_app_performance_enable"
        private const val CONFIG_NDK_ENABLED = "config_crashlytics_ndk_enabled"

        private object ErrorLogger {
            fun logError(e: Throwable) {
                L.logError(e)
            }
        }
    }
}
