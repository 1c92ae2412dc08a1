/*
 * The three styles a navigation bar can use.
 */
package com.vk.core.ui.themes

enum class NavigationBarStyle {
    LIGHT, DARK, DYNAMIC
}
