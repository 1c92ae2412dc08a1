package com.vk.core.util

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator

/** A short tap of the device's vibrator, where it has one. */
object FeedbackManager {
    fun performFeedback() {
        val vibrator = AppContextHolder.appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
        if (vibrator.hasVibrator()) vibrator.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
