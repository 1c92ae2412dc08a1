/*
 * Fieldless view state object that is rendered for TvLoginState.EmptyState.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.data.MviViewState

object EmptyViewState : MviViewState<TvLoginState.EmptyState>
