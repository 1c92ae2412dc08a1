/*
 * One-off event, dispatched by the view model, that asks to open login.
 */
package com.vk.tv.features.auth.unauthorized.presentation

sealed interface TvUnauthorizedEvent {
    object OpenLogin : TvUnauthorizedEvent
}
