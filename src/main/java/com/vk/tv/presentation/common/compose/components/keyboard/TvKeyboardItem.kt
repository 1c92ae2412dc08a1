/*
 * Lists what a key press can produce: typed text, editing and mode controls, and items that carry
 * the keyboard action or a target language mode.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

sealed interface TvKeyboardItem {

    @JvmInline
    value class Symbol(val value: String) : TvKeyboardItem

    object Backspace : TvKeyboardItem

    object Shift : TvKeyboardItem

    object Enter : TvKeyboardItem

    object Space2 : TvKeyboardItem

    @JvmInline value class Done(val action: TvKeyboardAction) : TvKeyboardItem

    @JvmInline value class Language(val type: KeyboardMode.Mode.LanguageMode) : TvKeyboardItem
}
