/*
 * Maps a keyboard mode to its layout, giving languageMode and action to every layout.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

/**
 * Фабрика раскладок клавиатуры.
 */
fun create(
    uppercase: Boolean,
    mode: KeyboardMode.Mode,
    languageMode: KeyboardMode.Mode.LanguageMode,
    action: TvKeyboardAction,
): KeyboardLayout =
    when (mode) {
        // Only this branch drops uppercase; the two language layouts receive it.
        KeyboardMode.Mode.Symbols -> SymbolsLayout(languageMode, action)
        KeyboardMode.Mode.LanguageMode.Cyrillic -> CyrillicLayout(languageMode, action, uppercase)
        KeyboardMode.Mode.LanguageMode.Latin -> LatinLayout(languageMode, action, uppercase)
    }
