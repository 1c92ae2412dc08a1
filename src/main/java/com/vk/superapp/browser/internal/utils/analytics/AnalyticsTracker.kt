package com.vk.superapp.browser.internal.utils.analytics

/**
 * Tracks one mini app browser session.
 */
class AnalyticsTracker
