/*
 * Keeps every button parameter in Compose snapshot state, so callers can change a property on the
 * same instance and its Content reads the current value on the next recomposition. The class
 * implements both a right-side cell element and a middle slot, so one object can fill either
 * place. Content forwards the state to VkButtonWithIcons and adds the semantics configuration to
 * the caller's modifier.
 */
package com.vk.core.compose.cell.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.VkButtonWithIcons
import com.vk.core.compose.component.defaults.ButtonAppearance
import com.vk.core.compose.component.defaults.ButtonSize
import com.vk.core.compose.component.defaults.ButtonStyle
import com.vk.core.compose.semantics.SemanticsConfiguration
import com.vk.core.compose.semantics.applyConfiguration

/**
 * Mutable реализация [Cell.Right.Element.Button],
 * поддерживающая использование в составных слотах.
 */
internal class CommonButtonImpl internal constructor(

    text: String?,
    description: String,

    style: ButtonStyle?,
    appearance: ButtonAppearance,
    size: ButtonSize,

    startIcon: Painter?,
    startIconTint: ColorFilter?,
    startIconSize: Dp?,

    iconRes: Int?,

    endIcon: Painter?,
    endIconTint: ColorFilter?,
    endIconSize: Dp?,

    enabled: Boolean,

    configuration: SemanticsConfiguration,
    onClick: () -> Unit
) : Cell.Right.Element.Button, RichCellMiddle.MiddleSlot {
    /**
     * текст кнопки
     */
    var text by mutableStateOf(text)

    /**
     * Описание кнопки
     */
    var description by mutableStateOf(description)

    /**
     * Стиль кнопки
     */
    var style by mutableStateOf(style)

    /**
     * Внешний вид кнопки
     */
    var appearance by mutableStateOf(appearance)

    /**
     * Размер кнопки
     */
    var size by mutableStateOf(size)

    /**
     * Иконка слева
     */
    var startIcon by mutableStateOf(startIcon)

    /**
     * Тинт стартовой иконки
     */
    var startIconTint by mutableStateOf(startIconTint)

    /**
     * Размер стартовой иконки
     */
    var startIconSize by mutableStateOf(startIconSize)

    /**
     * This is a nullable icon resource id, held in state like the other fields and passed
     * unchanged to the button as iconRes.
     */
    var iconRes by mutableStateOf(iconRes)

    /**
     * Иконка справа
     */
    var endIcon by mutableStateOf(endIcon)

    /**
     * Тинт конечной иконки
     */
    var endIconTint by mutableStateOf(endIconTint)

    /**
     * Размер конечной иконки
     */
    var endIconSize by mutableStateOf(endIconSize)

    /**
     * Активность
     */
    var enabled by mutableStateOf(enabled)

    /**
     * Конфигурация семантики
     */
    var configuration by mutableStateOf(configuration)

    /**
     * Обработчик клика
     */
    var onClick by mutableStateOf(onClick)

    /**
     * Every state field is read here during composition, so assigning any of them from outside
     * invalidates this call and redraws the button with the new value.
     */
    @Composable
    override fun Content(scope: RowScope, modifier: Modifier) {
        // enabled is passed as activated. The configuration is applied on top of the caller's
        // modifier, so its semantics follow whatever the caller has already chained.
        VkButtonWithIcons(
            onClick = onClick,
            size = size,
            style = style,
            appearance = appearance,
            modifier = modifier.applyConfiguration(configuration),
            activated = enabled,
            text = text,
            startIcon = startIcon,
            startIconTint = startIconTint,
            startIconSize = startIconSize,
            iconRes = iconRes,
            endIcon = endIcon,
            endIconTint = endIconTint,
            endIconSize = endIconSize
        )
    }
}
