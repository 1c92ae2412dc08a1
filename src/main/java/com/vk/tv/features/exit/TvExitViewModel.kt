/*
 * Turns exit screen actions into navigation events: Cancel becomes NavigateBack, Confirm becomes
 * Exit, and Initial is ignored. Each new instance reports a screen view once, when it is
 * constructed.
 */
package com.vk.tv.features.exit

import com.vk.metrics.eventtracking.EventTracking
import com.vk.mvi.core.ActionSource
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.mvi.core.base.BasePresenter

class TvExitViewModel : BasePresenter<TvExitViewState, TvExitState, TvExitAction, TvExitSideEffect>(
    TvExitAction.Initial,
    TvExitStateReducer()
) {

    init {
        EventTracking.trackScreen("SCREEN.TV_EXIT")
    }

    /**
     * Navigation results go out only through this channel, because handleAction produces no side
     * effects and the state never changes.
     */
    val events: ActionSource<TvExitEvent> = LifecycleChannel.create()

    override fun handleAction(state: TvExitState, action: TvExitAction) {
        when (action) {
            is TvExitAction.Cancel -> {
                events.dispatch(TvExitEvent.NavigateBack)
            }
            is TvExitAction.Confirm -> {
                events.dispatch(TvExitEvent.Exit)
            }
            else -> Unit
        }
    }
}
