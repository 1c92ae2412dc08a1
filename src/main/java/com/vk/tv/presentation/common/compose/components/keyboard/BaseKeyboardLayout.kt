/*
 * Builds the key rows for a layout from a grid of symbol strings, each cell one unit wide and
 * tall, then appends the caller's extra keys as the final row.
 */
package com.vk.tv.presentation.common.compose.components.keyboard

/** Base keyboard layout. Init keys. */
internal abstract class BaseKeyboardLayout(
    symbols: Array<Array<String>>,
    extraItems: List<KeyboardItem>,
) : KeyboardLayout {

    override val rows: List<List<KeyboardItem>> = buildList {
        symbols.forEach { row ->
            add(
                row.map {
                    // Blank or whitespace-only cells become EmptyKey placeholders, such as the two
                    // "" corners of the symbols digit row.
                    if (it.isBlank()) {
                        KeyboardItem.EmptyKey(1, 1)
                    } else {
                        KeyboardItem.SymbolKey(1, 1, it)
                    }
                },
            )
        }

        // Added even when extraItems is empty, so the last row can be empty.
        add(extraItems)
    }
}
