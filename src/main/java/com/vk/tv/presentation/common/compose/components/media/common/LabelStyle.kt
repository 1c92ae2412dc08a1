/*
 * A closed set of four label variants that differ only by type, each wrapping one text value.
 */
package com.vk.tv.presentation.common.compose.components.media.common

sealed class LabelStyle(
    val value: String,
) {

    init {
        // This runs for every subclass, so blank or whitespace-only text throws
        // IllegalArgumentException.
        require(value.isNotBlank()) {
            "value is blank"
        }
    }

    class Plain(value: String) : LabelStyle(
        value = value,
    )

    class Accent(value: String) : LabelStyle(
        value = value,
    )

    class Highlight(value: String) : LabelStyle(
        value = value,
    )

    class Icon(value: String) : LabelStyle(
        value = value,
    )
}
