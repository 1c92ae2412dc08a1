/*
 * Turns patches into new immutable state snapshots and exposes them to the view through bound
 * fields. The view model submits patches, reduce derives the next state from the current one, and
 * bindView hands each new state to the scene built by ViewStateMapper. The initial state holds an
 * empty model, a disabled save button, no save in progress and no focus.
 */
package com.vk.tv.features.onboard.interests.presentation

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateObservers
import com.vk.tv.entity.TvInterestsOnboardArgModel

internal class TvInterestsOnboardReducer : BaseStateHolder<
    TvInterestsOnboardViewState,
    TvInterestsOnboardAction2,
    TvInterestsOnboardState
>(state = TvInterestsOnboardState(
    model = TvInterestsOnboardArgModel(),
    isSaveBtnEnable = false,
    isSaveInterests = false,
    focus = null,
)) {

    override fun createInitialViewState(): TvInterestsOnboardViewState =
        TvInterestsOnboardViewState(
            state = requestView(ViewStateMapper),
        )

    override fun reduce(
        state: TvInterestsOnboardState,
        patch: TvInterestsOnboardAction2
    ): TvInterestsOnboardState {
        return when(patch){
            is TvInterestsOnboardAction2.ModelLoaded -> {
                // ModelLoaded builds a fresh state rather than copying, so any earlier saving flag
                // and focus are cleared.
                TvInterestsOnboardState(
                    model = patch.newModel,
                    isSaveBtnEnable = patch.isSaveBtnEnabled,
                    isSaveInterests = false,
                    focus = null
                )
            }

            is TvInterestsOnboardAction2.InterestsUpdated -> {
                // Only the interest list inside the model and the save-button flag change; focus
                // and the saving flag carry over unchanged.
                state.copy(
                    model = state.model.copy(interests = patch.interests),
                    isSaveBtnEnable = patch.isSaveBtnEnabled)
            }

            is TvInterestsOnboardAction2.SaveStarted -> {
                // Within this reducer, only a later ModelLoaded sets this flag back to false.
                state.copy(isSaveInterests = true)
            }
            
            is TvInterestsOnboardAction2.ResetFocus -> {
                // A new instance each time: the class has no equals override, so the new value
                // never equals the previous focus.
                state.copy(focus = TvOnboardFocus())
            }
        }
    }

    override fun bindView(
        state: TvInterestsOnboardState,
        viewState: TvInterestsOnboardViewState
    ) {
        renderScene(viewState.state, state)
    }

    // Binds each state field to its own observer, so Loaded is the only view-state variant this
    // mapper produces.
    object ViewStateMapper :
        (StateObservers.Builder<TvInterestsOnboardState>) -> TvInterestsOnboardViewState.ViewState {
        override fun invoke(
            params: StateObservers.Builder<TvInterestsOnboardState>
        ): TvInterestsOnboardViewState.ViewState {
            return TvInterestsOnboardViewState.ViewState.Loaded(
                model = params.bind(TvInterestsOnboardState::model),
                isSaveBtnEnabled = params.bind(TvInterestsOnboardState::isSaveBtnEnable),
                isSaveInterests = params.bind(TvInterestsOnboardState::isSaveInterests),
                focus = params.bind(TvInterestsOnboardState::focus),
            )
        }
    }
}
