package com.vk.tv.features.auth.unauthorized.presentation

import com.vk.tv.features.auth.embedded.domain.entity.TvEmbeddedAuthContentDisplayType

/**
 * What UnauthorizedFeature asks its screen to do: open sign-in shown the given way.
 */
sealed interface UnauthorizedEvent {
    data class NavigateToLogin(val params: TvEmbeddedAuthContentDisplayType) : UnauthorizedEvent
}
