/*
 * Internal fieldless view state that is typed to TvLoginState.EmptyState, just like
 * EmptyViewState.
 */
package com.vk.tv.features.auth.login.presentation

import com.vk.mvi.core.data.MviViewState

internal object LoginEmptyViewState : MviViewState<TvLoginState.EmptyState>
