package com.vk.core.compose.image.border

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * An empty border which does not draw anything.
 */
object EmptyBorder : Border {

    /**
     * Returns the width of the border in [Dp] based on the content size.
     *
     * @param contentSize The size to generate the border width from.
     *
     * @return The width of the border in [Dp].
     */
    override fun getBorderWidth(contentSize: Float): Dp {
        // Always 0 dp for any contentSize, consistent with drawBorder emitting nothing.
        return 0.dp
    }

    /**
     * Draws the border with the specified style.
     *
     * @param contentSize The size of the content.
     * @param shape The shape of the border.
     * @param modifier The modifier to be applied to the border.
     *
     * @see Border.drawBorder
     */
    @Composable
    override fun drawBorder(contentSize: Float, shape: Shape, modifier: Modifier) = Unit
}
