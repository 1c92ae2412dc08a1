/*
 * Supplies avatar defaults by choosing a background gradient from the avatar source and deriving
 * corner radii and CookieShape outlines from the avatar size. gradientBackground sends each
 * AvatarSource case to a fixed gradient, and a dialog picks one of six gradients by its id.
 * calculateBaseSize maps size bands to a base radius, calculateRadius scales that base by a second
 * size-banded factor, and createBrush and createScaledBrush wrap those values in a CookieShape.
 */
package com.vk.core.compose.component.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.shape.CookieShape

internal object VkAvatarDefault {
    private val unknownProfileGradient = Brush.linearGradient(listOf(Color(0xFFB8C1CC), Color(0xFF9099A3)))
    private val contactProfileGradient = Brush.linearGradient(listOf(Color(0xFF66CCFF), Color(0xFF3F8AE0)))

    private val dialogGradients = listOf(
        Brush.linearGradient(listOf(Color(0xFFFF6952), Color(0xFFE6404B))),
        Brush.linearGradient(listOf(Color(0xFFFFB829), Color(0xFFFA7F14))),
        Brush.linearGradient(listOf(Color(0xFFFFDC50), Color(0xFFF2B40B))),
        Brush.linearGradient(listOf(Color(0xFF78E070), Color(0xFF46B864))),
        Brush.linearGradient(listOf(Color(0xFF78F1FA), Color(0xFF46BDDB))),
        Brush.linearGradient(listOf(Color(0xFFE664FA), Color(0xFFA73DDB))),
    )

    @Composable
    fun contactProfileGradient(): Brush {
        return this@VkAvatarDefault.contactProfileGradient
    }

    @Composable
    fun unknownProfileGradient(): Brush {
        return this@VkAvatarDefault.unknownProfileGradient
    }

    @Composable
    fun dialogGradient(dialogId: Long): Brush {
        // Long.mod with a positive divisor gives an index from 0 to 5 even for negative ids, so 13
        // picks index 1 and -1 picks index 5. Because remember is keyed on dialogId, the gradient
        // is chosen again only when the id changes.
        return remember(dialogId) { dialogGradients[dialogId.mod(dialogGradients.size)] }
    }

    @Composable
    fun gradientBackground(source: AvatarSource): Brush = when (source) {
        is AvatarSource.Dialog -> dialogGradient(source.dialogId)
        AvatarSource.ContactProfileSource -> contactProfileGradient()
        AvatarSource.UnknownProfileSource -> unknownProfileGradient()
    }

    /** Размеры контейнера аватара */
    val containerSize = 96.dp

    /** Размер иконки в аватаре */
    val iconSize = 96.dp

    /**
     * Both tables check bands top-down with strict less-than, so a size on a boundary falls into
     * the next band. For example, 40.dp gives 3.dp × 1.065 = 3.195.dp, and 96.dp gives 7.dp × 1.04
     * = 7.28.dp.
     */
    fun calculateRadius(size: Dp): Dp {
        val base = calculateBaseSize(size)
        val factor = when {
            size < 37.dp -> 1.075f
            size < 41.dp -> 1.065f
            size < 45.dp -> 1.055f
            size < 65.dp -> 1.045f
            else -> 1.04f
        }
        return base * factor
    }

    fun calculateBaseSize(size: Dp): Dp = when {
        size < 58.dp -> 3.dp
        size < 76.dp -> 4.dp
        size < 96.dp -> 6.dp
        size < 122.dp -> 7.dp
        size < 166.dp -> 8.dp
        else -> 11.dp
    }

    /**
     * Создает фигуру для фона аватара заданного размера
     */
    fun createScaledBrush(size: Dp): Shape {
        // Dp.value hands the radius to CookieShape as a plain Float.
        val radius = calculateRadius(size)
        return CookieShape(radius.value)
    }

    fun createBrush(size: Dp): Shape {
        val radius = calculateBaseSize(size)
        return CookieShape(radius.value)
    }

    /** Фигура аватара */
    val shape = CircleShape
}
