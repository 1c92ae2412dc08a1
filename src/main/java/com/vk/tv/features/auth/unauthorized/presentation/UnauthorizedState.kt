/*
 * Two screen states: IdleState before any section is set, and MainState, which holds the section
 * title, type and focus that MainProps exposes to the view.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import app.contracts.State
import com.vk.tv.domain.model.section.TvSection

sealed interface UnauthorizedState : State {
    object IdleState : UnauthorizedState {
    }

    data class MainState(
        val title: String,
        val type: TvSection.Type,
        val focus: TvUnauthorizedFocus,
    ) : UnauthorizedState {
        override fun toString(): String = "Main(title=$title, type=$type, focus=$focus)"
    }
}
