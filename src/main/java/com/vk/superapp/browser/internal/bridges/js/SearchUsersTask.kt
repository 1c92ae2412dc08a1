/*
 * Opens user search through the router bridge with the given token. When the router returns false,
 * the mini app gets a USERS_SEARCH failure with INACTIVE_SCREEN; on true, nothing is sent here.
 */
package com.vk.superapp.browser.internal.bridges.js

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import bridges.AnalyticsLogger

class SearchUsersTask(
    private val token: String,
    private val bridge: JsApiBridge
) : () -> Unit {
    override fun invoke() = searchUsers()

    private fun searchUsers() {
        if (!AnalyticsLogger.getRouterBridge().openUsersSearch(token)) {
            bridge.sendEventFailed(JsApiMethodType.USERS_SEARCH, VkAppsErrors.Client.INACTIVE_SCREEN)
        }
    }
}
