/*
 * Actions the onboarding view sends to its view model; ToggleInterest carries the interest with
 * its new selected flag, and the fragment sends Load on every resume.
 */
package com.vk.tv.features.onboard.interests.presentation

import com.vk.tv.entity.TvInterestsOnboardArgModel
import holder.MviAction

sealed interface TvInterestsOnboardAction : MviAction {
    object Back : TvInterestsOnboardAction
    object Load : TvInterestsOnboardAction
    object Close : TvInterestsOnboardAction
    class ToggleInterest(val selected: Boolean, val interest: TvInterestsOnboardArgModel.Interest) : TvInterestsOnboardAction
    object Save : TvInterestsOnboardAction
}
