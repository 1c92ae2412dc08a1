/*
 * Pairs an enabled flag with a background sound behaviour, and the companion offers one shared
 * default instance.
 */
package com.vk.clips.config.viewers.api.experiments.models

class ClipsFeedUnmuteVolUpConfig(
    val enabled: Boolean,
    val backgroundSoundBehaviour: BackgroundSoundBehaviour
) {
    companion object {
        /**
         * Returns the same instance on each call: disabled, with background sound paused.
         */
        fun getDefault() = defaultConfig
        private val defaultConfig =
            ClipsFeedUnmuteVolUpConfig(
                enabled = false,
                backgroundSoundBehaviour = BackgroundSoundBehaviour.PAUSE_BACKGROUND_SOUND
            )
        /**
         * Each behaviour carries an integer key from 1 to 3.
         */
        enum class BackgroundSoundBehaviour(private val key: Int) {
            MAKE_BACKGROUND_SOUND_QUIETER(1),
            PAUSE_BACKGROUND_SOUND(2),
            PAUSE_BACKGROUND_SOUND_AND_HOLD(3)
        }
    }
}
