/*
 * Abstracts the check for whether a player may continue in background. create always builds a new
 * TaskBackgroundPolicy with a fresh State, so every caller gets its own independent task snapshot.
 */
package com.vk.dratavan.autoplay.background.controller

import android.content.Context
import dratavan.autoplay.AutoplayManager
import com.vk.dratavan.autoplay.AutoPlayController

internal interface BackgroundPolicy {
    fun isEligible(player: AutoPlayController): Boolean
    companion object {
        fun create(
            context: Context,
            manager: AutoplayManager,
            eligibility: PlaybackEligibility,
        ): BackgroundPolicy {
            return TaskBackgroundPolicy(
                context = context,
                state = TaskBackgroundPolicy.State(),
                autoPlayManager = manager,
                eligibility = eligibility,
            )
        }
    }
}
