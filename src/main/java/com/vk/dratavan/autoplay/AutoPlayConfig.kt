/*
 * Holds an immutable set of video playback options, each with a default, plus one shared default
 * instance built from all the defaults.
 */
package com.vk.dratavan.autoplay

import android.annotation.SuppressLint
import com.vk.dratavan.VideoTracker

/**
 * Параметры воспроизведения видео.
 */
data class AutoPlayConfig(
    val fullscreen: Boolean = false,
    val canRepeat: Boolean = false,
    val muted: Boolean = false,
    val controlsVisible: Boolean = false,
    val pauseOnFocusLoss: Boolean = true,
    val restartOnEnd: Boolean = true,
    val allowPip: Boolean = true,
    val keepInBackground: Boolean = false,
    val preferAudio: Boolean = true,
    val resumeOnFocus: Boolean = true,
    val playerType: VideoTracker.PlayerType = VideoTracker.PlayerType.INLINE,
    val screenProvider: () -> VideoTracker.Screen = { VideoTracker.Screen.INLINE },
    val isEnabled: Boolean = true
) {

    // Only fullscreen and canRepeat are printed, so two configs that differ in other fields can
    // print the same text while equals, which covers every constructor field, still tells them
    // apart.
    override fun toString(): String {
        return "AutoPlayConfig(fullscreen=$fullscreen, canRepeat=$canRepeat)"
    }

    companion object {

        /**
         * Дефолтная конфигурация
         */
        @SuppressLint("StaticFieldLeak")
        val DEFAULT = AutoPlayConfig()
    }
}
