/*
 * Works out whether the sun is up at the device's position for today's date. observeSunState puts
 * computeSunState into a stream whose callbacks set currentState. computeSunState uses the best
 * last-known location only when permission is granted and location is enabled. Without that, or
 * with no fix, it uses the default location, which maps to UNKNOWN. calculateSunState compares the
 * current time with the sun times computed for that location.
 */
package com.vk.sunrise

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import geo.LocationUtils
import org.shredzone.commons.suncalc.SunTimes
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

internal class SunStateProvider {
    /**
     * Only the callbacks set up in observeSunState write this value, and it starts as UNKNOWN.
     */
    var currentState: SunState = SunState.UNKNOWN
        private set

    fun observeSunState(context: Context): oa0.a_2 {
        val appContext = context.applicationContext
        return oa0.u_2
            .v { computeSunState(appContext) }
            .I(ab0.a_2.c())
            .A(na0.b_2.e())
            .n { state -> currentState = state }
            .l {
                currentState = SunState.UNKNOWN
            }
            .w()
    }

    private fun computeSunState(context: Context): SunState {
        val location = if (hasLocationPermission(context)) {
            findLastKnownLocation(context) ?: LocationUtils.getDefaultLocation()
        } else {
            LocationUtils.getDefaultLocation()
        }
        // The fallback location says nothing about the real position
        return if (location == LocationUtils.getDefaultLocation()) {
            SunState.UNKNOWN
        } else {
            calculateSunState(location)
        }
    }

    fun calculateSunState(location: Location): SunState {
        val currentDate = Date()
        val calendar = Calendar.getInstance(TimeZone.getDefault()).apply {
            time = currentDate
        }
        // Calendar months start at zero, so one is added to get a 1 to 12 month.
        val times = SunTimes.a()
            .d(location.latitude, location.longitude)
            .b(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
            .a()
        // A null time becomes now. For example, if setTime is null and riseTime is before now, now
        // falls inside riseTime..now and the result is UP. If riseTime is null, currentDate <
        // riseTime is false and the later checks decide.
        val riseTime = times.b() ?: currentDate
        val setTime = times.c() ?: currentDate
        return when {
            times.d() -> SunState.DOWN // always night
            times.e() -> SunState.UP // always day
            currentDate < riseTime -> SunState.DOWN // night
            currentDate in riseTime..setTime -> SunState.UP // day
            currentDate > setTime -> SunState.DOWN // night
            else -> SunState.UNKNOWN
        }
    }

    fun hasLocationPermission(context: Context): Boolean {
        return LocationUtils.isPermissionGranted(context) && LocationUtils.isLocationEnabled(context)
    }

    @SuppressLint("MissingPermission")
    fun findLastKnownLocation(context: Context): Location? {
        var result: Location? = null
        var resultTime = 0L
        var resultAccuracy = Float.MAX_VALUE
        // If the service or its provider list is unavailable, the result is no location.
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager? ?: return null
        val providers = lm.allProviders ?: return null
        for (provider in providers) {
            try {
                val candidate = lm.getLastKnownLocation(provider)
                candidate ?: continue
                val candidateAccuracy = candidate.accuracy
                val candidateTime = candidate.time
                // The first non-null fix is always kept. A later fix replaces it only if it is
                // both newer and has a strictly smaller accuracy value. For example, a kept fix at
                // 1000 ms and 20 m is replaced by one at 2000 ms and 10 m, but not by one at 2000
                // ms and 30 m.
                if (result == null || candidateTime > resultTime && candidateAccuracy < resultAccuracy) {
                    resultTime = candidateTime
                    resultAccuracy = candidateAccuracy
                    result = candidate
                }
            } catch (e: SecurityException) {
                // ignore
            }
        }
        return result
    }
}
