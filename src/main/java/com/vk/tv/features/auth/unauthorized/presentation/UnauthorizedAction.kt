/*
 * Inputs the presenter handles: InitAction starts the screen, OnLogin carries the display type for
 * login navigation, and OnVisible asks for focus.
 */
package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.mvi.core.data.MviAction
import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType

sealed class UnauthorizedAction : MviAction {
    object InitAction : UnauthorizedAction()
    data class OnLogin(val displayType: TvEmbeddedAuthContentDisplayType) : UnauthorizedAction()
    object OnVisible : UnauthorizedAction()
}
