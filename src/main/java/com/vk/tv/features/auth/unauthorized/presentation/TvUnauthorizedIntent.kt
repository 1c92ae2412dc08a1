/*
 * Reducer inputs: Loaded carries the section title and type, and RequestFocus asks for a new focus
 * request.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviUpdateAction
import com.vk.tv.domain.model.section.TvSection

sealed interface TvUnauthorizedIntent : MviUpdateAction {
    class Loaded(val title: String, val type: TvSection.Type) : TvUnauthorizedIntent
    object RequestFocus : TvUnauthorizedIntent
}
