/*
 * Holds an offset between the local clock and the server clock, and turns local times into server
 * times by subtracting it. init loads the offset from the default preferences and registers a
 * receiver for time-zone and time-set broadcasts; that receiver only sets the dirty flag. Until
 * init runs, timeDiff is 0.
 */
package com.vk.core.network

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import com.vk.core.preference.Preference
import com.vk.core.util.CoreUtils

@SuppressLint("StaticFieldLeak")
object ServerTimeManager {
    var timeDiff = 0L
    private var prefs: SharedPreferences? = null

    private val receiverProvider = lazy { TimeChangeReceiver() }

    @Volatile
    private var dirty: Boolean = true

    fun currentServerTimeMillis(): Long {
        return toServerTime(System.currentTimeMillis());
    }

    fun getServerTimeSeconds(): Long {
        // Integer division truncates, so 1999 ms gives 1 s.
        return currentServerTimeMillis() / 1000
    }

    // Applies the stored offset between the local clock and the server clock.
    fun toServerTime(timeMillis: Long): Long {
        // For example, local time 10000 with timeDiff 2000 gives server time 8000.
        return timeMillis - timeDiff
    }

    fun getTimeReceiver(): TimeChangeReceiver {
        return receiverProvider.value
    }

    fun init(context: Context) {
        prefs = Preference.getDefaultPrefs()
        // With no stored value the offset is 0, so server time equals local time.
        timeDiff = prefs!!.getLong("im_server_time_diff", 0)
        CoreUtils.init()
        context.registerReceiver(getTimeReceiver(), createTimeChangeFilter())
    }

    fun createTimeChangeFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.intent.action.TIMEZONE_CHANGED")
        intentFilter.addAction("android.intent.action.TIME_SET")
        return intentFilter
    }

    fun setDirty(dirty: Boolean) {
        ServerTimeManager.dirty = dirty
    }

    class TimeChangeReceiver : BroadcastReceiver() {
        public override fun onReceive(context: Context?, intent: Intent?) {
            setDirty(true)
        }
    }
}
