/*
 * Routes actions to effects or events. InitAction, passed to BasePresenter as the first action,
 * patches the section's title and type into the reducer. OnLogin sends a navigation event instead
 * of changing state.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.EventChannel
import com.vk.mvi.core.base.BasePresenter
import com.vk.mvi.core.base.LifecycleBoundSubject
import com.vk.tv.domain.model.section.TvSection

class UnauthorizedFeature(val section: TvSection) :
    BasePresenter<UnauthorizedViewState, UnauthorizedState, UnauthorizedAction, UnauthorizedEffect>(
        UnauthorizedAction.InitAction,
        UnauthorizedReducer()
    ) {
    /**
     * Carries one-off events outside the reduced state; only OnLogin sends here.
     */
    val effects: EventChannel<UnauthorizedEvent> = LifecycleBoundSubject.create()

    override fun handleAction(state: UnauthorizedState, action: UnauthorizedAction) {
        when (action) {
            UnauthorizedAction.InitAction -> patch(
                UnauthorizedEffect.SetSection(section.title, section.type)
            )

            is UnauthorizedAction.OnLogin -> effects.send(UnauthorizedEvent.NavigateToLogin(action.displayType))
            // OnVisible is ignored until SetSection has produced MainState, so ClearEffect never
            // arrives while idle.
            UnauthorizedAction.OnVisible -> if (state is UnauthorizedState.MainState) {
                patch(UnauthorizedEffect.ClearEffect)
            }
        }
    }
}
