/*
 * Returns a remembered RightChevronImpl and refreshes its four state fields from the arguments on
 * every call. Color defaults to the theme's secondary icon color.
 */
@file:JvmName("RightChevronImplKt")

package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * Создает [Cell.Right.RightChevron] компонент
 */
@Composable
@ExperimentalVkCellComponentApi
@NonRestartableComposable
internal fun Cell.Right.RightChevron.RightChevronFactory.remember(
    onClick: (() -> Unit)? = null,
    text: String? = null,
    semantics: SemanticsConfiguration? = null,
    color: Color = VkTheme.colors.icon.secondary,
): Cell.Right.RightChevron {
    // Constructor arguments matter only on the first composition; after that, the apply block
    // supplies every update.
    return androidx.compose.runtime.remember {
        RightChevronImpl(onClick, text, semantics, color)
    }.apply {
        this.text = text
        this.onClick = onClick
        this.semantics = semantics
        this.color = color
    }
}
