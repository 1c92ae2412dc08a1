/*
 * Provides a shared no-argument Boolean function that reads the progress-bar-on-play-buttons
 * feature toggle on every invocation.
 */
package com.vk.music.view

import com.vk.toggle.features.MusicFeatures
import com.vk.toggle.features.ToggleFeature

internal class ProgressBarFeatureProvider : () -> Boolean {

    companion object {
        val instance = ProgressBarFeatureProvider()
    }

    override fun invoke(): Boolean =
        ToggleFeature.FeatureCheck.isEnabled(MusicFeatures.PROGRESS_BAR_ON_PLAY_BUTTONS)
}
