package com.vk.core.compose.theme.text

import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

/**
 * Current vkText style.
 */
val LocalVkTextStyle = compositionLocalOf { VkTextStyle.Default }

/**
 * Сompose сomposable in which the text styles will be merged with the original.
 * @param value vk text style.
 * @param content composable content.
 */
@Composable
fun ProvideVkTextStyle(value: VkTextStyle, content: @Composable () -> Unit) {
    // Merges with the enclosing style, so nested providers build on each other. An inner value
    // cannot clear all caps.
    val curTextStyle = LocalVkTextStyle.current.merge(value)
    // Providing LocalTextStyle as well keeps Material text in step with the merged style.
    CompositionLocalProvider(
        LocalVkTextStyle provides curTextStyle,
        // Сompose TextStyle alignment
        LocalTextStyle provides curTextStyle.textStyle,
        content = content
    )
}
