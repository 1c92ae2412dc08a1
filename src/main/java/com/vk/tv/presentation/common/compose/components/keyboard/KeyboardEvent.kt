/*
 * Models keyboard events as a closed hierarchy: key presses split into shift, enter and character
 * keys.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

sealed class KeyboardEvent {
    sealed class KeyPress: KeyboardEvent() {
        sealed class ControlKey: KeyPress() {
            object ShiftKey: ControlKey()
            object EnterKey: ControlKey()
        }
        object CharacterKey: KeyPress()
    }
}
