/*
 * Lets a screen toggle swipe handling; the getter reports enabled unless overridden.
 */
package com.vk.navigation

interface SwipeControl {

    val isSwipeEnabled: Boolean
        get() = true

    fun setSwipeEnabled(enabled: Boolean)
}
