package com.vk.tv.presentation.common.compose.components.keyboard

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey

/**
 * Keyboard item.
 *
 * @param width Item's width: (in internal width unit)
 * @param height Item's height.
 *
 */
sealed class KeyboardItem(val width: Int, val height: Int) {

    /**
     * This runs for every subclass, EmptyKey included. A zero or negative size throws
     * IllegalArgumentException as soon as a layout builds its items. Widths are relative units. In
     * SymbolsKeyboardLayout each symbol row has 12 keys of width 1, and the bottom row adds up to
     * the same width: 2 + 2 + 4 + 2 + 2 = 12. Keep new rows summing to the same total.
     */
    init {
        require(this.width > 0) { "width[$width] out of range[1..MAX]" }
        require(this.height > 0) { "height[$height] out of range[1..MAX]" }
    }

    /** Symbol key item.
     *
     * @param symbol Key value.
     * @param width Key width (in internal width unit).
     * @param height Key height.
     * */
    class SymbolKey(width: Int, height: Int, val symbol: String) : KeyboardItem(width, height)

    /** Control key item.
     *
     * @param width Key width (in internal width unit).
     * @param height Key height.
     * */
    sealed class KeyboardKey(width: Int, height: Int) : KeyboardItem(width, height) {
        /** Language key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * @param language Type of key.
         * */
        class LanguageKey(width: Int, height: Int, val language: ControlKey) :
            KeyboardKey(width, height)

        /** Text key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * */
        class TextKey(width: Int, height: Int) : KeyboardKey(width, height)

        /** Special key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * */
        class SpecialKey(width: Int, height: Int) : KeyboardKey(width, height)

        /** Backspace key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * */
        class BackspaceKey(width: Int, height: Int) : KeyboardKey(width, height)

        /** Action key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * */
        class ActionKey(width: Int, height: Int, val action: TvKeyboardAction) :
            KeyboardKey(width, height)

        /** Space bar key item.
         *
         * @param width Key width (in internal width unit).
         * @param height Key height.
         * */
        class SpaceKey(width: Int, height: Int) : KeyboardKey(width, height)
    }

    /**
     * Empty key item.
     *
     * @param width Key width (in internal width unit).
     * @param height Key height.
     */
    class EmptyKey(width: Int, height: Int) : KeyboardItem(width, height)
}
