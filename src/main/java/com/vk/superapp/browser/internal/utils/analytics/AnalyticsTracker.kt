package com.vk.superapp.browser.internal.utils.analytics

import app.connect.SuperappBridgeRegistry

/**
 * Tracks one mini app browser session: the methods its page calls go to the app's analytics bridge.
 */
class AnalyticsTracker {

    fun trackMethodCall(method: String) {
        SuperappBridgeRegistry.analyticsBridge?.trackEvent(method)
    }

    fun logMethodCall(method: String) = trackMethodCall(method)
}
