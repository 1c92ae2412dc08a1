package com.vk.tv.presentation.common.compose.components.keyboard

/**
 * Текущий режим клавиатуры: языковая раскладка (кириллица/латиница) или "служебный" набор с цифрами
 * и символами.
 */
sealed class KeyboardMode {

    sealed class Mode : KeyboardMode() {

        /**
         * A LanguageMode is itself a Mode, so the factory's when covers Cyrillic and Latin
         * directly.
         */
        sealed class LanguageMode : Mode() {
            object Cyrillic : LanguageMode()

            object Latin : LanguageMode()
        }

        object Symbols : Mode()
    }
}
