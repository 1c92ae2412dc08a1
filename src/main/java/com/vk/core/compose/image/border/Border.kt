package com.vk.core.compose.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * Represents a border of arbitrary shape and style.
 */
interface Border {

    /**
     * Returns the width of the border in [Dp] based on the content size.
     *
     * @param contentSize The size to generate the border width from.
     *
     * @return The width of the border in [Dp].
     */
    fun getBorderWidth(contentSize: Float): Dp

    /**
     * Draws the border.
     *
     * @param contentSize The size of the content.
     * @param shape The shape of the border.
     * @param modifier Modifier to apply on the border.
     */
    @Composable
    fun drawBorder(contentSize: Float, shape: Shape, modifier: Modifier)
}
