/*
 * Wraps the MainProps scene binder that bindView renders MainState into.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.SceneBinder
import com.vk.mvi.core.data.MviRenderState

class UnauthorizedViewState(
    val state: SceneBinder<MainProps>
) : MviRenderState
