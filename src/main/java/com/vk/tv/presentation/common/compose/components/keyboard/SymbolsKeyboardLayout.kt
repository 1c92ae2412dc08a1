package com.vk.tv.presentation.common.compose.components.keyboard

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey

/** Symbols keyboard layout. Non-localized. */
internal class SymbolsKeyboardLayout(
    controlKey: ControlKey,
    action: TvKeyboardAction,
) : BaseKeyboardLayout(
    symbols = arrayOf(
        arrayOf("", "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", ""),
        arrayOf("@", "#", "$", "%", "&", "(", ")", "<", ">", "*", "\"", "'"),
        arrayOf("/", "\\", ":", ";", "`", "+", "=", "?", "!", "-", ",", "."),
    ),
    extraItems = listOf(
        KeyboardItem.KeyboardKey.LanguageKey(2, 1, controlKey),
        KeyboardItem.KeyboardKey.TextKey(2, 1),
        KeyboardItem.KeyboardKey.SpaceKey(4, 1),
        KeyboardItem.KeyboardKey.BackspaceKey(2, 1),
        KeyboardItem.KeyboardKey.ActionKey(2, 1, action),
    ),
)
