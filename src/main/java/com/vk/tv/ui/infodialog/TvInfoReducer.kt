/*
 * Turns intents into a new TvInfoState and exposes that state to the view. Each LoadArgsIntent
 * replaces the whole state with its arguments. The view state binds args as an observable field.
 */
package com.vk.tv.ui.infodialog

import binding.bind
import com.vk.mvi.core.base.BaseStateHolder
import com.vk.mvi.core.view.StateObservers
import app.tv.info.TvInfoFeature

class TvInfoReducer : BaseStateHolder<TvInfoFeature, TvInfoIntent, TvInfoState>(TvInfoState()) {

    override fun reduce(state: TvInfoState, intent: TvInfoIntent): TvInfoState = when (intent) {
        is TvInfoIntent.LoadArgsIntent -> TvInfoState(intent.args)
    }

    /**
     * The view state is built as Loaded, with its args bound to TvInfoState.args. Before any
     * LoadArgsIntent, it carries the default TVInfoArgModel.
     */
    override fun createInitialViewState(): TvInfoFeature {
        return TvInfoFeature(
            requestView { observers: StateObservers.Builder<TvInfoState> ->
                TvInfoFeature.ContentState.Loaded(
                    observers.bind(TvInfoState::args)
                )
            }
        )
    }

    override fun bindView(state: TvInfoState, feature: TvInfoFeature) {
        renderScene(feature.store, state)
    }
}
