/*
 * Defines what the bridge can read and change about its hosting state: app and user identity,
 * access token and request headers, the permission list and its handler, and flags such as strict,
 * blocked, paused, allowed and ready. It also offers setters for loading, visibility and
 * enablement, a reset, parameter processing, and access to analytics and navigation.
 */
package com.vk.superapp.base.js.bridge

import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.navigation.VkBridgeAnalytics
import com.vk.navigation.Navigator
import org.json.JSONObject
import permissions.Permission

interface BridgeContext {
    fun isStrictMode(): Boolean

    fun getStartTime(): Long

    fun getAppId(): String

    /**
     * Nullable, so callers must handle a missing user id.
     */
    fun getUserId(): Long?

    fun isEmbedded(): Boolean

    fun setLoading(isLoading: Boolean)

    fun isLoggedIn(): Boolean

    fun isBlocked(): Boolean

    fun isPaused(): Boolean

    fun isAllowed(): Boolean

    fun getPermissions(): List<Permission>

    fun isFromCache(): Boolean

    fun getAccessToken(): String

    fun getHeaders(): Map<String, String>

    fun getPermissionsHandler(): VkUiPermissionsHandler

    fun reset()

    /**
     * Like getApplication, this returns a nullable WebApiApplication, so callers must handle null.
     */
    fun getWebApp(): WebApiApplication?

    fun isInteractive(): Boolean

    fun isReady(): Boolean

    fun setVisible(value: Boolean)

    fun setEnabled(value: Boolean)

    fun processParams(params: JSONObject): String

    fun getApplication(): WebApiApplication?

    fun getAnalytics(): VkBridgeAnalytics

    fun getNavigator(): Navigator
}
