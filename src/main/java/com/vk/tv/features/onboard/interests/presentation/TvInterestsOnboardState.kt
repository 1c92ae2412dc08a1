/*
 * Immutable screen state: the argument model, whether save is enabled, whether a save started, and
 * an optional focus.
 */
package com.vk.tv.features.onboard.interests.presentation

import com.vk.tv.entity.TvInterestsOnboardArgModel
import holder.MviState

data class TvInterestsOnboardState(
    val model: TvInterestsOnboardArgModel,
    val isSaveBtnEnable: Boolean,
    val isSaveInterests: Boolean,
    val focus:  TvOnboardFocus?
): MviState
