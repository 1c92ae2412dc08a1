package com.vk.superapp.browser.ui

/**
 * A polled value: the [position] the next poll continues from, and whether it is ready.
 */
interface PositionedItem {
    val position: Int
    val isReady: Boolean
}
