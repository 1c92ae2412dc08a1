/*
 * Label text in two variants, primary and secondary; construction throws IllegalArgumentException
 * when the text is blank.
 */
package com.vk.tv.presentation.common.compose.components.media.common

sealed class MediaLabel private constructor(val value: String) {

    init {
        require(value.isNotBlank()) { "value is blank" }
    }

    class SecondaryLabel(value: String) : MediaLabel(value)

    class PrimaryLabel(value: String) : MediaLabel(value)
}
