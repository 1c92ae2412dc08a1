/*
 * Holds the scene binder the reducer renders into. Its view state is either a loading marker or a
 * loaded set of bound fields that mirror the reducer state one for one.
 */
package com.vk.tv.features.onboard.interests.presentation

import binding.Text
import com.vk.mvi.core.SceneBinder
import com.vk.tv.entity.TvInterestsOnboardArgModel
import holder.MviViewState
import holder.Holder

class TvInterestsOnboardViewState(
    val state: SceneBinder<ViewState>,
): MviViewState {
    interface ViewState : Holder<TvInterestsOnboardState> {
        object Loading : ViewState

        data class Loaded(
            val model: Text<TvInterestsOnboardArgModel>,
            val isSaveBtnEnabled: Text<Boolean>,
            val isSaveInterests: Text<Boolean>,
            val focus: Text<TvOnboardFocus?>,
        ): ViewState
    }
}
