/*
 * Each pattern holds parallel arrays of segment lengths in milliseconds and amplitudes. vibrate
 * plays the chosen pattern once and returns whether a vibrator was there to take it.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Plays the taptic patterns a mini app asks for on the device's vibrator.
 */
class VibrationUtils {

    /**
     * Both arrays must have the same length and amplitudes must stay within 0–255, or
     * createWaveform throws. A zero amplitude is a pause, and every pattern starts with a
     * zero-length pause.
     */
    enum class VibrationPattern(val timings: LongArray, val amplitudes: IntArray) {
        LIGHT(longArrayOf(0, 10), intArrayOf(0, 60)),
        MEDIUM(longArrayOf(0, 20), intArrayOf(0, 120)),
        HEAVY(longArrayOf(0, 30), intArrayOf(0, 255)),
        SUCCESS(longArrayOf(0, 20, 60, 20), intArrayOf(0, 120, 0, 255)),
        WARNING(longArrayOf(0, 30, 80, 20), intArrayOf(0, 255, 0, 120)),
        ERROR(longArrayOf(0, 20, 40, 20, 40, 30), intArrayOf(0, 120, 0, 120, 0, 255)),
        SELECTION(longArrayOf(0, 5), intArrayOf(0, 40)),
    }

    /**
     * False when the device has no vibrator.
     */
    fun vibrate(context: Context, pattern: VibrationPattern): Boolean {
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return false
        if (!vibrator.hasVibrator()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A repeat index of -1 plays the waveform once. For example, SUCCESS plays 20 ms at
            // 120, stays still for 60 ms, then plays 20 ms at 255.
            vibrator.vibrate(VibrationEffect.createWaveform(pattern.timings, pattern.amplitudes, -1))
        } else {
            // Before Android O, the old call takes only the timings, read as alternating off and
            // on lengths starting with off, so the amplitudes are not used.
            @Suppress("DEPRECATION")
            vibrator.vibrate(pattern.timings, -1)
        }
        return true
    }
}
