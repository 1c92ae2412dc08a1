package com.vk.tv.presentation.common.compose.components.keyboard

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey

/**
 * Represents the text on the weighted keyboard key with its types.
 */
sealed interface TvKeyboardKey {
    /**
     * Symbol.
     *
     * @param value string key.
     */
    @JvmInline
    value class Symbol(val value: String) : TvKeyboardKey

    /**
     * Switcher language UI.
     *
     * @param type Clicked key type.
     */
    @JvmInline
    value class Language(val type: ControlKey) : TvKeyboardKey

    /**
     * Switcher keyboard to text.
     */
    object Text : TvKeyboardKey

    /**
     * Switcher keyboard to specials.
     */
    object Special : TvKeyboardKey

    /**
     * Space with icon.
     */
    object Space : TvKeyboardKey

    /**
     * Backspace with icon.
     */
    object Backspace : TvKeyboardKey

    /**
     * Done with icon.
     *
     * @param action Keyboard action.
     */
    @JvmInline
    value class Done(val action: TvKeyboardAction) : TvKeyboardKey
}
