package com.vk.core.compose.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.s1_2
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.semantics.SemanticsConfiguration

/**
 * Левый слот.
 */
interface LeftSlot {
    /**
     * Unlike BannerMiddle and Right, a left slot renders without a layout scope and keeps no
     * background mode state.
     */
    @Composable
    fun render(modifier: Modifier)

    /**
     * Иконка.
     */
    interface LeftIcon : LeftSlot {
        companion object {
            /**
             * Создание иконки.
             *
             * @param painter Данные для отрисовки иконки.
             * @param color Цвет иконки.
             * @param size Размер иконки.
             * @param title Текстовое представление иконки.
             * @param configuration Пользовательская конфигурация SemanticsNode.
             */
            @Composable
            fun create(
                painter: Painter,
                color: Color = s1_2.b.f(),
                size: DpSize = c1.k_2.b.a(),
                title: String? = null,
                configuration: SemanticsConfiguration? = null
            ): LeftIcon {
                // The default colour and size come from the expressions in the signature. The
                // title is optional text for the icon and is passed through unchanged together
                // with the configuration.
                return rememberLeftIcon(
                    companion = this,
                    painter = painter,
                    color = color,
                    size = size,
                    title = title,
                    configuration = configuration
                )
            }
        }
    }
}
