package com.vk.superapp.browser.ui

/**
 * A value that a counted source fills in: the [index] it was asked with, and whether it is ready.
 */
interface IndexedItem {
    var index: Int
    val isReady: Boolean
}
