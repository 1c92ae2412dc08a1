/*
 * Navigation targets: leaving the whole auth flow, or stepping back.
 */
package com.vk.tv.features.auth.entersmscode

internal sealed interface TvEnterSmsCodeNavigationEvent {
    data object CloseAuthScenario : TvEnterSmsCodeNavigationEvent

    data object Back : TvEnterSmsCodeNavigationEvent
}
