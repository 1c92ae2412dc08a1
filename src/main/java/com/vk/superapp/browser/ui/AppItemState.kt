/*
 * Wraps an AppLoadState as a PositionedItem; only the Loaded state counts as ready.
 */
package com.vk.superapp.browser.ui

import superapp.api.apps.AppLoadState

internal class AppItemState(val appState: AppLoadState) : PositionedItem {
    override val position = appState.position
    override val isReady = appState is AppLoadState.Loaded
}
