/*
 * MVI store for the info screen that loads its constructor arguments into state and turns button
 * actions into events. LoadAction is the initial action, so the args reach the state at start.
 * PrimaryAction and SecondaryAction leave the state unchanged and dispatch CloseEvent or
 * OpenEvent, carrying args.tag, on the events channel.
 */
package com.vk.tv.features.info.presentation

import com.vk.mvi.core.ActionSource
import com.vk.mvi.core.base.BaseMviStore
import com.vk.mvi.core.base.LifecycleChannel
import com.vk.tv.features.info.presentation.model.TvInfoArgModel

internal class TvInfoViewModel(
    args: TvInfoArgModel
) : BaseMviStore<TvInfoViewState, TvInfoState, TvInfoAction, TvInfoInternalAction>(
    initialAction = TvInfoAction.LoadAction,
    stateHolder = TvInfoReducer()
) {

    private val args: TvInfoArgModel = args

    val events: ActionSource<TvInfoEvent> = LifecycleChannel.create()

    override fun handleAction(state: TvInfoState, action: TvInfoAction) {
        // Every branch reads only the stored args, never the current state.
        when(action) {
            TvInfoAction.LoadAction -> applyPatch(TvInfoInternalAction.SetArgs(args))
            TvInfoAction.PrimaryAction -> events.dispatch(TvInfoEvent.CloseEvent(args.tag))
            TvInfoAction.SecondaryAction -> events.dispatch(TvInfoEvent.OpenEvent(args.tag))
        }
    }
}
