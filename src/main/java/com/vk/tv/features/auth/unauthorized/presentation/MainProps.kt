/*
 * Exposes MainState's title, section type and focus as separate observables, which
 * UnauthorizedReducer binds so a view can follow each field.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.Observable
import com.vk.mvi.core.data.MviViewState
import com.vk.tv.domain.model.section.TvSection

data class MainProps(
    val title: Observable<String>,
    val type: Observable<TvSection.Type>,
    val focus: Observable<TvUnauthorizedFocus>
) : MviViewState<UnauthorizedState.MainState> {
    override fun toString(): String = "Main(title=$title, type=$type, focus=$focus)"
}
