/*
 * Maps screen actions to reducer intents or one-off events. Load runs as the initial action and
 * copies the section's title and type into state. LoginClick emits OpenLogin on the events channel
 * and leaves state unchanged. MenuCollapsed requests focus only once the state is Main.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.base.LifecycleChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.tv.domain.model.section.TvSection

class TvUnauthorizedViewModel(private val section: TvSection) :
    BasePresenter<TvUnauthorizedViewHolder, TvUnauthorizedState, TvUnauthorizedAction, TvUnauthorizedIntent>(
        initialAction = TvUnauthorizedAction.Load,
        reducer = TvUnauthorizedReducer()
    ) {
    val events = LifecycleChannel.create<TvUnauthorizedEvent>()

    override fun handleAction(state: TvUnauthorizedState, action: TvUnauthorizedAction) {
        when (action) {
            TvUnauthorizedAction.Load -> {
                patch(TvUnauthorizedIntent.Loaded(section.title, section.type))
            }
            TvUnauthorizedAction.LoginClick -> {
                events.dispatch(TvUnauthorizedEvent.OpenLogin)
            }
            TvUnauthorizedAction.MenuCollapsed -> {
                // Focus requests that arrive before Load has produced Main are dropped here, and
                // the reducer would also leave them unapplied.
                if (state is TvUnauthorizedState.Main) {
                    patch(TvUnauthorizedIntent.RequestFocus)
                }
            }
        }
    }
}
