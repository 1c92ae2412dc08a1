/*
 * Defines the one-shot effects the logout presenter emits, currently only closing the screen.
 */
package com.vk.tv.features.auth.logout.presentation

sealed interface LogoutEffect {
    object CloseScreen : LogoutEffect
}
