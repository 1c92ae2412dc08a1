/*
 * Scene of three observables bound to Main's title, type and focus. toString prints them under
 * Main-style labels instead of the data class's own name.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.data.MviViewState
import com.vk.tv.domain.model.section.TvSection

data class TvUnauthorizedViewState(
    val titleProperty: Observable<String>,
    val typeProperty: Observable<TvSection.Type>,
    val focusProperty: Observable<TvUnauthorizedFocus>,
) : MviViewState<TvUnauthorizedState.Main> {
    override fun toString(): String =
        "Main(title=$titleProperty, type=$typeProperty, focus=$focusProperty)"
}
