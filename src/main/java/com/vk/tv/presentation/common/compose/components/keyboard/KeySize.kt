/*
 * Describes one cell in a keyboard row, sized in relative width and height units. Construction
 * rejects sizes that are not positive. Subtypes split into blank cells, text labels, and KeyKind
 * functional keys (gap, action, language, shift, enter, space), which carry the data they need,
 * such as the action or the language mode.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

/** Описание одной "ячейки" в строке клавиатуры. Позволяет задавать ширину/высоту в относительных единицах. */
sealed class KeySize(
    val width: Int,
    val height: Int,
) {
    init {
        // These checks sit in the base init, so they run for every subclass; a width or height of
        // 0 throws IllegalArgumentException.
        require(width > 0) { "width[$width] out of range[1..MAX]" }
        require(height > 0) { "height[$height] out of range[1..MAX]" }
    }

    class BlankKey(
        width: Int,
        height: Int,
    ) : KeySize(width, height)

    class LabelKey(
        width: Int,
        height: Int,
        val text: String,
    ) : KeySize(width, height)

    sealed class KeyKind(
        width: Int,
        height: Int,
    ) : KeySize(width, height) {

        class Gap(
            width: Int,
            height: Int,
        ) : KeyKind(width, height)

        class ActionKey(
            width: Int,
            height: Int,
            val action: TvKeyboardAction,
        ) : KeyKind(width, height)

        /**
         * Holds the language mode; SymbolsLayout passes its current language mode here.
         */
        class LanguageKey(
            width: Int,
            height: Int,
            val type: KeyboardMode.Mode.LanguageMode,
        ) : KeyKind(width, height)

        class ShiftKey(
            width: Int,
            height: Int,
        ) : KeyKind(width, height)

        class EnterKey(
            width: Int,
            height: Int,
        ) : KeyKind(width, height)

        class SpaceKey(
            width: Int,
            height: Int,
        ) : KeyKind(width, height)
    }
}
