/*
 * Navigation callbacks with empty default bodies, so implementers override only the events they
 * handle.
 */
package com.vk.navigation

interface NavigationListener {
    fun onShow() {}
    fun onSelect(negativeShift: Int) {}
    fun onDestroy() {}
}
