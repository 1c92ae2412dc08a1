/*
 * Exposes an optional navigation delegate, which may be null.
 */
package com.vk.navigation

interface NavigationHost {
    val navigationDelegate: BaseNavigationDelegate<*>?
}
