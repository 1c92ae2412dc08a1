/*
 * Patches the view model hands to the reducer, each describing one change to screen state: a
 * loaded model, an updated interest list with its save flag, a focus reset, or the start of a
 * save.
 */
package com.vk.tv.features.onboard.interests.presentation

import com.vk.tv.entity.TvInterestsOnboardArgModel
import holder.MviPatch

sealed interface TvInterestsOnboardAction2 : MviPatch {

    class ModelLoaded(val newModel: TvInterestsOnboardArgModel, val isSaveBtnEnabled: Boolean):
        TvInterestsOnboardAction2

    class InterestsUpdated(
        val interests: List<TvInterestsOnboardArgModel.Interest>,
        val isSaveBtnEnabled: Boolean,
    ): TvInterestsOnboardAction2

    object ResetFocus: TvInterestsOnboardAction2

    object SaveStarted: TvInterestsOnboardAction2

}
