/*
 * Tracks whether the battery charge is below a fixed threshold. The constructor registers a
 * receiver for battery-changed broadcasts and seeds the level from the intent that call returns.
 * Later broadcasts pass through updateLevel, which calls the listener only when the level flips.
 */
package com.vk.instantjobs.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

class BatteryLevelDetector(
    val context: Context,
    val listener: (Level) -> Unit
) {

    enum class Level {
        NORMAL,
        LOW
    }

    @Volatile private var level: Level = Level.NORMAL

    private val receiver = PowerConnectionReceiver()

    init {
        // The !! throws if registerReceiver returns no intent.
        level = parseLevel(
            context.registerReceiver(
                receiver,
                IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            )!!
        )
    }

    private fun parseLevel(intent: Intent): Level {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100).toFloat()
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        // The level is a Float, so the division keeps its fraction: 15 of 100 gives 0.15, which is
        // LOW, and 16 of 100 gives 0.16, which is NORMAL.
        return if (level / scale < 0.16f) Level.LOW else Level.NORMAL
    }

    fun getLevel(): Level = level

    private fun updateLevel(newLevel: Level) {
        if (level != newLevel) {
            level = newLevel
            listener(newLevel)
        }
    }

    fun isNormal(): Boolean = getLevel() == Level.NORMAL

    private inner class PowerConnectionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateLevel(parseLevel(intent))
        }
    }
}
