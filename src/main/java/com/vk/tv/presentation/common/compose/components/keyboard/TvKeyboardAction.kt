/*
 * Actions the keyboard's action key can carry, each drawn with its own icon.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

enum class TvKeyboardAction {
    Done, Search
}
