/*
 * Defines what a screen host offers the bridge: lifecycle callbacks, screen navigation, toasts,
 * permission checks and requests, action tracking, and a recommendation call with optional success
 * and error callbacks. Three methods have default bodies returning false, so an implementer that
 * skips them reports every state as not enabled, every event as not handled and every permission
 * as not granted.
 */
package com.vk.superapp.base.js.bridge

import com.vk.superapp.browser.internal.utils.analytics.AnalyticsTracker
import android.app.Activity
import model.AuthState
import com.vk.navigation.Screen
import events.BridgeEvent

interface BridgeHost {
    fun isEnabledState(enabled: Boolean): Boolean {
        return false
    }

    fun getEventBus(): AnalyticsTracker

    fun onMounted()

    fun onStarted()

    fun getSource(): String

    fun canHandle(event: BridgeEvent): Boolean {
        return false
    }

    fun logEvent(
        previousScreenHashCode: Long,
        currentScreenHashCode: Long,
        visibility: String,
    )

    fun openScreen(screen: Screen)

    fun replaceScreen(screen: Screen)

    fun showToast(text: String)

    fun onDestroyed()

    fun onHidden()

    fun onShown()

    fun onPaused()

    fun onResumed()

    fun onCreated()

    /**
     * Returns false by default regardless of scope or withRequest, denying the permission unless
     * an implementer overrides it.
     */
    fun checkPermission(withRequest: Boolean, scope: String): Boolean {
        return false
    }

    fun requestPermissions(scopes: List<String>)

    fun closeScreen()

    fun navigateWithResult(
        result: Boolean,
        toStack: Boolean,
        callback: () -> Unit,
    )

    fun updateState(resetHistory: Boolean, setEnabled: Boolean)

    fun clearHistory()

    fun isSupported(supported: Boolean): Boolean

    fun setRefreshing(isRefreshing: Boolean)

    fun trackAction(
        category: String,
        action: String,
        label: String,
    )

    /**
     * Only the first two arguments are required; callbacks default to null, and isRemove and
     * pickTime default to true.
     */
    fun sendRecommendation(
        writeAccess: Boolean,
        animated: Boolean,
        onSuccess: (() -> Unit)? = null,
        onError: ((Throwable) -> Unit)? = null,
        isRemove: Boolean = true,
        pickTime: Boolean = true,
    )

    fun getActivity(): Activity

    fun getErrorMapper(): ((AuthState?) -> Unit)

    /**
     * Empty nested marker interfaces with no members.
     */
    interface HostCallback

    interface HostListener
}
