/*
 * Turns ToggleUpdate messages into TogglesState and picks which of two scenes to render: the
 * toggle lists for Main, or the NoEffects marker when idle.
 */
package com.vk.tv.features.debugmenu.presentation.toggles

import com.vk.mvi.core.base.BaseStateHolder
import binding.bind

class TogglesReducer :
    BaseStateHolder<
        TogglesScreenState,
        ToggleUpdate,
        TogglesState
    >(
        state = TogglesState.Main(emptyList(), emptyList(), false)
    ) {

    // NoUpdate drops any lists held before, since IdleState carries no data.
    override fun reduce(state: TogglesState, message: ToggleUpdate): TogglesState = when (message) {
        is ToggleUpdate.NoUpdate -> TogglesState.IdleState
        is ToggleUpdate.Update -> {
            TogglesState.Main(message.localToggles, message.remoteToggles, message.newSwitchEnabled)
        }
    }

    override fun createInitialViewState(): TogglesScreenState = TogglesScreenState(
        requestView {
            // Each Text is bound to a property of TogglesState.Main, so this scene can only render
            // Main states.
            TogglesViewState(
                localToggles = it.bind(TogglesState.Main::localToggles),
                remoteToggles = it.bind(TogglesState.Main::remoteToggles),
                newSwitchEnabled = it.bind(TogglesState.Main::newSwitchEnabled)
            )
        },
        requestView {
            NoEffects
        }
    )

    override fun bindView(state: TogglesState, viewState: TogglesScreenState) {
        when(state) {
            // IdleState, reached when no features exist, renders the NoEffects scene instead of
            // the toggle lists.
            TogglesState.IdleState -> renderScene(viewState.effects, state)
            is TogglesState.Main -> renderScene(viewState.viewState, state)
        }
    }
}
