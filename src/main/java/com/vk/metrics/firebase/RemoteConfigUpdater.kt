/*
 * Fetches Firebase Remote Config and copies the proxy URL, the certificates, a refresh interval
 * and two forwarded values into storage. It publishes the stored proxy values through two
 * BehaviorSubjects. enable starts the cycle: it emits the stored values as loading, gets the
 * default config instance and calls fetchConfig. Each success, failure or cancel schedules another
 * fetch after the stored interval in minutes, then publishes the stored values, or empty after a
 * failure. The fetching flag allows one fetch in flight.
 */
package com.vk.metrics.firebase

import io.reactivex.rxjava3.schedulers.Schedulers
import android.text.TextUtils
import com.vk.core.util.Optional
import com.vk.log.L
import com.vk.metrics.eventtracking.EventTracking
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import org.json.JSONObject
import io.reactivex.rxjava3.disposables.Disposable
import app.prefs2.PrefsStore
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class RemoteConfigUpdater(
	private val initializer: FirebaseClientHolder,
	private val preferences: FirebasePreferences
) {

	private val fetching = AtomicBoolean()
	/**
	 * Both subjects replay their latest value to new subscribers; certsSubject feeds certsStream.
	 */
	private val proxySubject = BehaviorSubject.create<Optional<String>>()
	private val certsSubject = BehaviorSubject.create<Optional<String>>()
	private var config: FirebaseRemoteConfig? = null
	private var refreshSubscription: Disposable? = null

	fun getMinimumFetchInterval(): Long {
		// Seconds. It reads the flag passed to init, not the argument of enable: 1 lets every
		// fetch go to the server, while 3600 lets Firebase serve cached values for an hour.
		return if (initializer.isEnabled()) 1 else 3600
	}

	fun getProxyCerts(): String {
		return preferences.getProxyCerts()
	}

	fun getProxyUrl(): String {
		return preferences.getProxyUrl()
	}

	fun enable(enable: Boolean) {
		// false returns at once, leaving any scheduled refresh and any fetch in progress running.
		if (!enable) return
		publish(FetchState.FetchLoading)
		try {
			config = FirebaseRemoteConfig.getInstance()
		} catch (ex: Throwable) {
			L.logError("Error RemoteConfig", ex)
		}
		// If getInstance threw on a first call, config is still null and subscribers get an empty
		// value instead of a fetch.
		config?.let { cfg ->
			fetchConfig(cfg)
		} ?: run {
			L.d("Firebase remote config unexists!")
			publish(FetchState.Error(IllegalStateException("Can't initialize config")))
		}
	}

	private fun publish(state: FetchState) {
		emitState(state, getProxyUrl(), proxySubject)
		emitState(state, getProxyCerts(), certsSubject)
	}

	private fun emitState(state: FetchState, value: String, subject: Observer<Optional<String>>) {
		when (state) {
			is FetchState.FetchLoading -> {
				// Loading skips blank stored values, so a fresh install emits nothing until the
				// fetch finishes.
				if (value.isNotBlank()) {
					subject.onNext(Optional.of(value))
				}
			}
			is FetchState.FetchDone -> {
				subject.onNext(Optional.of(value))
			}
			is FetchState.Error -> {
				// An error emits empty whatever is stored, so the stored certificates are hidden
				// until the next successful fetch.
				subject.onNext(Optional.empty())
			}
		}
	}

	fun certsStream(): Observable<Optional<String>> {
		// distinctUntilChanged drops repeats. For example, a stored "abc" emitted on loading and
		// then again on done reaches subscribers once.
		return certsSubject
			.observeOn(Schedulers.io())
			.distinctUntilChanged()
			.onErrorReturn(FailureToEmptyMapper)
	}

	private fun fetchConfig(cfg: FirebaseRemoteConfig) {
		// Only the caller that flips false to true fetches. A second enable or a timer tick during
		// a fetch does nothing and schedules no refresh of its own.
		if (fetching.compareAndSet(false, true)) {
			L.d("Firebase start updating...")
			val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(getMinimumFetchInterval()).build()
			cfg.setConfigSettingsAsync(remoteConfigSettings)
			cfg.fetchAndActivate()
				.addOnSuccessListener {
					L.d("Firebase remote fetching config success")
					// Order matters: applyFetchDelay stores the interval that scheduleRefresh
					// reads next, and applyProxy stores the values that publish emits.
					applyFetchDelay(cfg)
					applyProxy(cfg)
					applyAnalytics(cfg)
					scheduleRefresh(cfg)
					publish(FetchState.FetchDone)
				}
				.addOnFailureListener {
					L.logError("Firebase remote fetching config failure", it)
					scheduleRefresh(cfg)
					publish(FetchState.Error(it))
				}
				.addOnCanceledListener {
					L.d("Firebase remote fetching config cancel!")
					scheduleRefresh(cfg)
					// A cancel publishes FetchDone, which re-emits the stored values unchanged.
					publish(FetchState.FetchDone)
				}.addOnCompleteListener {
					// Runs after success, failure or cancel, letting the next fetch start.
					fetching.set(false)
				}
		}
	}

	private fun forwardConfigValue(code: String) {
		// Reads from the holder's app instance, not from cfg, and forwards nothing while that
		// instance is null. Blank values leave the earlier PrefsStore entry in place.
		val client = initializer.getRemoteConfig() ?: return
		val value = client.getString(code)
		if (value.isNotBlank()) {
			PrefsStore.putString(code, value)
		}
	}

	private fun applyAnalytics(config: FirebaseRemoteConfig) {
		val isEnabled = config.getBoolean(PREF_ANALYTICS_ENABLE)
		// Tracking is only ever switched on here: it needs the flag and a non-empty event list.
		// The event list's content is not otherwise used.
		if (isEnabled) {
			val enabledEvents = config.getString(PREF_ANALYTICS_ENABLE_EVENTS)
			if (!TextUtils.isEmpty(enabledEvents)) {
				EventTracking.setEnabled(true)
			}
		}
	}

	private fun applyProxy(config: FirebaseRemoteConfig) {
		val enable = config.getBoolean(PREF_PROXY_ENABLE)
		// With the proxy off, both values are stored as empty strings. FetchDone then emits
		// Optional.of(""), and a later loading emit skips it.
		val url = if (enable) config.getString(PREF_PROXY_URL) else ""
		val certs = if (enable) config.getString(PREF_PROXY_CERTS) else ""

		preferences.setProxyUrl(url)
		preferences.setProxyCerts(certs)

		L.d("update proxies=$url!")
	}

	private fun applyFetchDelay(config: FirebaseRemoteConfig) {
		forwardConfigValue(PREF_FABRIC_NF_LOG_FREQ)
		forwardConfigValue(PERF_APP_PERFORMANCE_ENABLE)

		// The refresh delay is read from the proxy config JSON.
		try {
			val json = config.getString(PREF_PROXY_URL)
			val json2 = JSONObject(json)
			// For example, {"update_delay_minutes": 30} stores 30. A JSON object without the field
			// stores -1, which stops further refreshes.
			val interval = json2.optLong(PREF_APP_UPDATE_DELAY_MINUTES, -1)
			preferences.setFetchInterval(interval)
		} catch (ex: Throwable) {
			// Text that is not a JSON object, an empty string included, throws and lands here, so
			// the previously stored interval is kept.
			L.logError("Parsing update_delay_minutes error", ex)
		}
	}

	private fun scheduleRefresh(config: FirebaseRemoteConfig) {
		// Disposing first keeps at most one refresh timer pending.
		refreshSubscription?.dispose()
		val refreshInterval = preferences.getFetchInterval()
		// Zero or negative, such as -1 from parsing, ends the cycle. Otherwise the timer fires on
		// the computation scheduler and calls fetchConfig there.
		if (refreshInterval > 0) {
			refreshSubscription = Observable.timer(refreshInterval, TimeUnit.MINUTES)
				.subscribe({ fetchConfig(config) }, ErrorLogger)
		}
	}

	private sealed class FetchState {

		object FetchDone : FetchState()

		data class Error(val error: Exception) : FetchState()

		object FetchLoading : FetchState()
	}

	companion object {
		/**
		 * The URL and certificate keys match the strings FirebasePreferences stores them under.
		 */
		private const val PREF_PROXY_ENABLE = "config_enable_proxy"
		private const val PREF_PROXY_URL = "config_network_proxy"
		private const val PREF_PROXY_CERTS = "config_network_proxy_certs"
		private const val PREF_FABRIC_NF_LOG_FREQ = "config_fabric_non_fatal_log_frequency"
		private const val PERF_APP_PERFORMANCE_ENABLE = "config_app_performance_enable"
		private const val PREF_APP_UPDATE_DELAY_MINUTES = "update_delay_minutes"
		private const val PREF_ANALYTICS_ENABLE = "config_enable_analytics"
		private const val PREF_ANALYTICS_ENABLE_EVENTS = "config_enable_events"
	}
}
