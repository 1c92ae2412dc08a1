package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.internal.InternalSurface
import com.vk.core.compose.theme.VkTheme

/**
 * Surface является обёрткой над системным компонентом для задания единообразия цветов в нём.
 *
 * @param modifier модификаторы форматирования
 * @param shape форма поверхности
 * @param color цвет поверхности
 * @param contentColor цвет контента размещенного в поверхности
 * @param border обводка поверхности
 * @param elevation елевейшен т.е. тень
 * @param interactionSource источник события взаимодействия с поверхностью
 * @param enabled [Boolean] флаг доступности взаимодействия
 * @param onClick действие при нажатии
 * @param content содержимое поверхности в виде composable
 */
@Composable
public fun VkSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = VkTheme.colors.background.primary,
    contentColor: Color = VkTheme.colors.text.primary,
    border: BorderStroke? = null,
    elevation: Dp = 0.dp,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = true,
    content: @Composable () -> Unit,
): Unit = InternalSurface(
    onClick = onClick,
    modifier = modifier,
    enabled = enabled,
    shape = shape,
    color = color,
    contentColor = contentColor,
    border = border,
    elevation = elevation,
    interactionSource = interactionSource,
    content = content,
)
