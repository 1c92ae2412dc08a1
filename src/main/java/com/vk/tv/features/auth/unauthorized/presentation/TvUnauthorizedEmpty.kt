/*
 * Placeholder view state for the unauthorized screen, holding no properties.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviViewState

object TvUnauthorizedEmpty : MviViewState<TvUnauthorizedState>
