/*
 * Exposes a navigator from any object implementing it, whatever its activity type.
 */
package com.vk.navigation

interface NavigatorHolder {
    val navigator: BaseNavigator<*>
}
