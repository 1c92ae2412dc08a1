/*
 * Effects that UnauthorizedReducer turns into state: SetSection builds MainState, and ClearEffect
 * requests focus on an existing MainState.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import app.contracts.Effect
import com.vk.tv.domain.model.section.TvSection

sealed interface UnauthorizedEffect : Effect {
    class SetSection(val title: String, val type: TvSection.Type) : UnauthorizedEffect
    object ClearEffect : UnauthorizedEffect
}
