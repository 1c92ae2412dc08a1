package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviViewState

/**
 * MviViewState with no fields, typed over UnauthorizedState rather than MainState.
 */
object DefaultProps : MviViewState<UnauthorizedState>
