package com.vk.core.compose.image.border

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A border with a specified stroke.
 *
 * @property stroke The stroke of the border.
 */
class BorderStrokeBorder(
    private val stroke: BorderStroke
) : Border {

    /**
     * Returns the width of the border in [Dp] based on the content size.
     *
     * @param contentSize The size to generate the border width from.
     *
     * @return The width of the border in [Dp].
     */
    override fun getBorderWidth(contentSize: Float): Dp {
        // Always 0 dp, whatever contentSize or the stroke's own width.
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
    override fun drawBorder(contentSize: Float, shape: Shape, modifier: Modifier) {
        // The stroke follows the outline of the given shape. contentSize does not affect the
        // result.
        Box(modifier = modifier.border(stroke, shape))
    }
}
