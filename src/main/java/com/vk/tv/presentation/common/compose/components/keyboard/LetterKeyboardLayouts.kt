package com.vk.tv.presentation.common.compose.components.keyboard

import com.vk.tv.presentation.common.compose.components.keyboard.KeyboardEvent.KeyPress.ControlKey

/**
 * The letter pages of the keyboard, built like SymbolsKeyboardLayout: rows of twelve cells (blank
 * cells become EmptyKey) and the control row, where SpecialKey opens the symbols page. shifted
 * gives the capital letters.
 */
internal class LatinKeyboardLayout(
    controlKey: ControlKey,
    action: TvKeyboardAction,
    shifted: Boolean,
) : BaseKeyboardLayout(
    symbols = letterRows(
        arrayOf(
            arrayOf("a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l"),
            arrayOf("m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x"),
            arrayOf("", "", "", "", "", "y", "z", "", "", "", "", ""),
        ),
        shifted,
    ),
    extraItems = letterControlRow(controlKey, action),
)

internal class CyrillicKeyboardLayout(
    controlKey: ControlKey,
    action: TvKeyboardAction,
    shifted: Boolean,
) : BaseKeyboardLayout(
    symbols = letterRows(
        arrayOf(
            arrayOf("а", "б", "в", "г", "д", "е", "ё", "ж", "з", "и", "й", "к"),
            arrayOf("л", "м", "н", "о", "п", "р", "с", "т", "у", "ф", "х", "ц"),
            arrayOf("", "ч", "ш", "щ", "ъ", "ы", "ь", "э", "ю", "я", "", ""),
        ),
        shifted,
    ),
    extraItems = letterControlRow(controlKey, action),
)

private fun letterRows(rows: Array<Array<String>>, shifted: Boolean): Array<Array<String>> =
    if (shifted) {
        Array(rows.size) { row -> Array(rows[row].size) { rows[row][it].uppercase() } }
    } else {
        rows
    }

private fun letterControlRow(controlKey: ControlKey, action: TvKeyboardAction): List<KeyboardItem> =
    listOf(
        KeyboardItem.KeyboardKey.LanguageKey(2, 1, controlKey),
        KeyboardItem.KeyboardKey.SpecialKey(2, 1),
        KeyboardItem.KeyboardKey.SpaceKey(4, 1),
        KeyboardItem.KeyboardKey.BackspaceKey(2, 1),
        KeyboardItem.KeyboardKey.ActionKey(2, 1, action),
    )
