/*
 * Navigation buttons, each with a fixed negative id used as its stable id.
 */
package com.vk.stickers.keyboard.navigation

enum class KeyboardNavigationButton(val id: Int) {
    FAVORITES(-3),
    RECENT(-1),
    SETTINGS(-2);
}
