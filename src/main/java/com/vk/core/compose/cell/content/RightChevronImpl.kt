/*
 * Draws a fixed-size chevron icon button at the right of a cell. Its text, tint, click handler and
 * semantics are held as Compose state, so changing any of them recomposes the button in place.
 */
package com.vk.core.compose.cell.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.PainterIconButton
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration
import icons.BadgeTheme

/**
 * Стейт по-умолчанию для [Cell.Right.RightChevron]
 */
@Stable
@ExperimentalVkCellComponentApi
internal class RightChevronImpl(
    onClick: (() -> Unit)?,
    text: String?,
    semantics: SemanticsConfiguration?,
    color: Color,
) : Cell.Right.RightChevron {

    var text: String? by mutableStateOf(text)
    var color: Color by mutableStateOf(color)
    var onClick: (() -> Unit)? by mutableStateOf(onClick)
    var semantics: SemanticsConfiguration? by mutableStateOf(semantics)

    @Composable
    override fun RowScope.Content(modifier: Modifier) {
        // Без обработчика кнопка получает пустое действие и отключается
        val buttonOnClick = onClick ?: {}
        val buttonModifier = modifier.applyConfiguration(semantics)
        // The 16 by 24 dp size is fixed and does not depend on text or color.
        val buttonSize = DpSize(
            width = 16.dp,
            height = 24.dp,
        )
        // The text is used only as the content description, not drawn on screen. Since enabled is
        // derived from onClick, assigning a handler later re-enables the button on the next
        // recomposition.
        PainterIconButton(
            enabled = onClick != null,
            painter = BadgeTheme.chevron,
            contentDescription = text,
            onClick = buttonOnClick,
            buttonSize = buttonSize,
            tint = color,
            modifier = buttonModifier,
        )
    }
}
