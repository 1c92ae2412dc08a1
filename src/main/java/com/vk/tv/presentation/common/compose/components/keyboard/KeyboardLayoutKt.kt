/*
 * Builds the keyboard layout chosen by currentLayout: CharacterKey gives the symbols layout,
 * ShiftKey the Latin one and EnterKey the Cyrillic one. Every layout gets language and action for
 * its bottom keys.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.CharacterKey
import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey

/** Layouts creator. */
internal fun createLayout(
    shifted: Boolean,
    currentLayout: KeyPress,
    language: ControlKey,
    action: TvKeyboardAction,
): KeyboardLayout {
    return when (currentLayout) {
        // The symbols layout takes no shifted flag, so shift has no effect on it.
        CharacterKey -> SymbolsKeyboardLayout(language, action)
        ControlKey.ShiftKey -> LatinKeyboardLayout(language, action, shifted)
        ControlKey.EnterKey -> CyrillicKeyboardLayout(language, action, shifted)
    }
}
