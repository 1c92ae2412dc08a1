package com.vk.superapp.browser.ui

/**
 * A value that a loader retries: whether it is ready, and how many attempts it took.
 */
interface CommonButtonImpl {
    var isReady: Boolean
    var attempts: Int
}
