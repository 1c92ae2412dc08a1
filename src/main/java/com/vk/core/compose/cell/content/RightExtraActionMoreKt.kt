package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.theme.VkTheme

/**
 * The default color is read from VkTheme during composition, so a theme change recolors the icon
 * through the apply block.
 */
@Composable
fun Cell.Right.ExtraAction.More.Companion.rememberMore(
    title: String? = null,
    onClick: (() -> Unit)? = null,
    color: Color = VkTheme.colors.icon.primary,
    configuration: SemanticsConfiguration? = null,
): Cell.Right.ExtraAction.More = remember {
    RightExtraActionMoreImpl(
        color = color,
        title = title,
        onClick = onClick,
        configuration = configuration,
    )
}.apply {
    // Runs on every recomposition, overwriting the remembered state with the latest arguments.
    this.color = color
    this.title = title
    this.onClick = onClick
    this.configuration = configuration
}
