package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.ObservableState
import holder.MviViewState as ViewState

/**
 * Holds only MainProps; IdleState has no rendered counterpart.
 */
class UnauthorizedViewState(
    val state: ObservableState<MainProps>
) : ViewState
