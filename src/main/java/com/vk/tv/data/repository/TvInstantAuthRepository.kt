/*
 * Decides whether the smart-TV instant-auth prompt should appear on a launch. Its settings come
 * from a remote feature toggle, and it keeps two values in the "tv_preferences" store. Property
 * delegates in the companion map the last-shown day (a TvDate kept as epoch millis) and a launch
 * counter onto SharedPreferences, removing a key when the value equals its default.
 * observeInstantAuth counts launches once the configured delay since the last showing has passed.
 * When that count reaches the configured threshold, it records today through markInstantAuthShown
 * and resets the counter.
 */
package com.vk.tv.data.repository

import android.content.SharedPreferences
import com.vk.core.concurrent.ConcurrentSchedulers
import com.vk.core.extensions.PreferenceConverter
import com.vk.core.extensions.PreferenceUtils
import com.vk.core.extensions.getIntOrDefault
import com.vk.core.preference.Preference
import com.vk.toggle.FeatureToggles
import com.vk.tv.base.toggles.TvAppFeatures
import com.vk.tv.domain.model.TvDate
import domain.InstantAuthRepository
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.concurrent.TimeUnit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import toggles.ToggleObservables

class TvInstantAuthRepository : InstantAuthRepository {

    private val preferencesLazy = lazy(TvPreferencesProvider)
    /**
     * The delegates below read preferences while they are being built, so the lazy value is
     * resolved during construction of this repository.
     */
    private val preferences: SharedPreferences by preferencesLazy

    /**
     * Converts between the nullable TvDate the code uses and the Long millis stored under
     * last_instant_auth_time; a null value passes through unconverted in both directions.
     */
    private val lastInstantAuthTimeDelegate: ReadWriteProperty<Any?, TvDate?> = ConvertingPreferenceDelegate(
        delegate = LongPreferenceDelegate(
            preferences = preferences,
            key = PREF_LAST_TIME_KEY,
            default = null
        ),
        converter = PreferenceConverter.create(
            fromStored = MillisToTvDateFunction,
            toStored = ToMillisReference
        )
    )
    /**
     * Null when nothing has been stored yet, which observeInstantAuth treats as epoch 0.
     */
    private var lastInstantLaunchTime: TvDate? by lastInstantAuthTimeDelegate

    private val launchTimesDelegate: ReadWriteProperty<Any?, Int> = IntPreferenceDelegate(
        preferences = preferences,
        key = PREF_LAUNCH_TIMES_KEY,
        default = 0
    )
    /**
     * Reads 0 when the key is absent, and assigning 0 removes the key.
     */
    private var launchTimes: Int by launchTimesDelegate

    override fun observeInstantAuth(): Observable<Boolean> {
        // The lambda in this chain returns true only for a launch that should show the prompt, and
        // it writes launchTimes and possibly the last-shown day, so each run changes stored state.
        val featureToggles = ToggleObservables.observe(FeatureToggles.ToggleRegistry).q0(
            ConcurrentSchedulers.scheduler()
        ).T(IdentityBooleanFunction).m0({ enabled: Boolean ->
            val is_tv_instant_auth_enabled_provider = FeatureToggles.ToggleRegistry.getFeature(
                TvAppFeatures.Type.FEATURE_SMART_TV_INSTANT_AUTH
            )?.takeIf { it.isEnabled() }
            val params: JSONObject? = is_tv_instant_auth_enabled_provider?.getParams()
            // Without an enabled feature and its params the prompt is never shown
            val delayAndCount = params?.let {
                // A missing key falls back to 1, so params of {} mean a gap of at least one day
                // and a show on the first counted launch.
                it.getIntOrDefault(KEY_BETWEEN_DELAY_DAYS, 1) to it.getIntOrDefault(KEY_SHOW_ON_COUNT, 1)
            } ?: return@m0 false
            val betweenDelayDays = delayAndCount.first
            val showOnCount: Int = delayAndCount.second
            val lastInstantAuthTime: TvDate? = lastInstantLaunchTime
            // With no stored day, the difference below counts days since epoch, so the delay check
            // passes.
            val lastInstantAuthInMs: Long = lastInstantAuthTime?.toMilliseconds() ?: 0L
            // Both times sit at local start of day, so the difference is whole days: last stored
            // at D 00:00 and now D+3 15:00 give 3.
            val currentInstantAuthInMs = getStartOfDayMillis(System.currentTimeMillis())
            // The clamp turns a negative gap, from a clock set back, into 0 days.
            val daysFromLastInstantAuth = TimeUnit.MILLISECONDS.toDays(maxOf(0L, currentInstantAuthInMs - lastInstantAuthInMs))
            val isNeedToShowInstantAuthCurrentTime: Boolean = daysFromLastInstantAuth >= betweenDelayDays
            if (isNeedToShowInstantAuthCurrentTime) {
                // The counter grows on every launch once the delay has passed, since the stored
                // day only changes when the prompt is shown; with showOnCount 3, the third such
                // launch returns true.
                launchTimes += 1
            }
            val isNeedToShowInstantAuthCurrentLaunch: Boolean = launchTimes >= showOnCount
            if (isNeedToShowInstantAuthCurrentLaunch) {
                // Restarts the delay from today; setting launchTimes to 0 then removes its key
                // through IntPreferenceDelegate.
                markInstantAuthShown()
                launchTimes = 0
            }
            isNeedToShowInstantAuthCurrentLaunch
        })
        return featureToggles.U()
    }

    /**
     * Stores today's start of day rather than the current instant, so later day counts stay whole.
     */
    override fun markInstantAuthShown() {
        val currentInstantAuthInMs = getStartOfDayMillis(System.currentTimeMillis())
        lastInstantLaunchTime = TvDate.TvDateConverter.toMillis(currentInstantAuthInMs, TvDate.Unit.Milliseconds)
    }

    /**
     * Uses GregorianCalendar's default time zone and locale, so "start of day" is local midnight.
     */
    private fun getStartOfDayMillis(timeInMillis: Long): Long {
        val calendar = GregorianCalendar()
        calendar.timeInMillis = timeInMillis
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    private companion object {

        const val KEY_BETWEEN_DELAY_DAYS = "between_delay_days"
        const val KEY_SHOW_ON_COUNT = "show_on_count"
        const val PREF_LAST_TIME_KEY = "last_instant_auth_time"
        const val PREF_LAUNCH_TIMES_KEY = "launch_times"

        object TvPreferencesProvider : Function0<SharedPreferences> {

            override fun invoke(): SharedPreferences = Preference.getPreferences("tv_preferences")
        }

        object MillisToTvDateFunction : Function1<Long, TvDate> {

            override fun invoke(millis: Long): TvDate =
                TvDate.TvDateConverter.toMillis(millis, TvDate.Unit.Milliseconds)
        }

        object ToMillisReference : Function1<TvDate, Long> {

            override fun invoke(value: TvDate): Long =
                value.toMilliseconds()
        }

        object IdentityBooleanFunction : Function1<Boolean, Boolean> {

            override fun invoke(booleanValue: Boolean): Boolean = booleanValue
        }

        /**
         * Wraps a delegate that stores S and exposes T, converting only non-null values.
         */
        class ConvertingPreferenceDelegate<T, S : Any>(
            private val delegate: ReadWriteProperty<Any?, S?>,
            private val converter: PreferenceConverter<T, S>
        ) : ReadWriteProperty<Any?, T?> {

            override fun getValue(thisRef: Any?, property: KProperty<*>): T? =
                delegate.getValue(thisRef, property)?.let(converter::fromStored)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
                delegate.setValue(thisRef, property, value?.let(converter::toStored))
            }
        }

        class LongPreferenceDelegate(
            private val preferences: SharedPreferences,
            private val key: String,
            private val default: Long?
        ) : ReadWriteProperty<Any?, Long?> {

            override fun getValue(thisRef: Any?, property: KProperty<*>): Long? {
                // The contains check separates an absent key, which yields the default, from a
                // stored 0.
                if (!preferences.contains(key)) {
                    return default
                }

                return preferences.getLong(key, 0L)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Long?) {
                val editor = preferences.edit()
                // Writing null or the default removes the key, so the next read returns the
                // default again.
                if (value == null || value == default) {
                    editor.remove(key)
                } else {
                    PreferenceUtils.put(preferences, key, value)
                }
                editor.apply()
            }
        }

        class IntPreferenceDelegate(
            private val preferences: SharedPreferences,
            private val key: String,
            private val default: Int
        ) : ReadWriteProperty<Any?, Int> {

            override fun getValue(thisRef: Any?, property: KProperty<*>): Int {
                if (!preferences.contains(key)) {
                    return default
                }

                return preferences.getInt(key, 0)
            }

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
                val editor = preferences.edit()
                // Writing the default removes the key instead of storing it; reads then fall back
                // to the default.
                if (value == default) {
                    editor.remove(key)
                } else {
                    PreferenceUtils.put(preferences, key, value)
                }
                editor.apply()
            }
        }
    }
}
