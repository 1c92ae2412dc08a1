/*
 * Builds a Compose outline that covers the whole bounds except for a rounded rectangular cutout.
 * The cutout is colorStart grown by a few dp, and its center is shifted colorEnd away from the
 * center of the bounds. Its corner radius depends on whether colorStart is wider than 12dp.
 */
package ui.bubble

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/** Outline of the bounds with a rounded cutout around a badge. */
class BubbleShape(
    private val colorStart: DpSize,
    private val colorEnd: DpOffset
) : Shape {

    private fun cornerRadius(): Dp {
        // Only widths strictly above 12dp get the smaller 4.5dp radius, so exactly 12dp still gets
        // 6dp.
        return if (colorStart.width > 12.dp) 4.5.dp else 6.dp
    }

    private fun expandedSize(size: DpSize): DpSize {
        // Only the width is tested, and both dimensions grow by the same amount. For example,
        // 14x10dp becomes 19x15dp and 12x12dp becomes 16x16dp.
        return if (size.width > 12.dp) {
            DpSize(size.width + 5.dp, size.height + 5.dp)
        } else {
            DpSize(size.width + 4.dp, size.height + 4.dp)
        }
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val cornerRadiusPx = with(density) { cornerRadius().toPx() }
        val body = Path()
        body.addRect(size.toRect())
        val cutout = Path()
        val cutoutSize = with(density) { expandedSize(colorStart).toSize() }
        // The top-left corner is the bounds' center plus the offset, minus half the cutout. For
        // example, with 100x40px bounds, a 16x16px cutout and an offset of (30, -10)px, the corner
        // is (50+30-8, 20-10-8) = (72, 2), so the hole spans x 72..88 and y 2..18.
        cutout.addRoundRect(
            RoundRect(
                Rect(
                    Offset(
                        size.center.x + with(density) { colorEnd.x.toPx() } - cutoutSize.center.x,
                        size.center.y + with(density) { colorEnd.y.toPx() } - cutoutSize.center.y
                    ),
                    cutoutSize
                ),
                CornerRadius(cornerRadiusPx, cornerRadiusPx)
            )
        )
        // Subtracts the cutout from the filled bounds. Any part of the cutout lying outside the
        // bounds removes nothing.
        return Outline.Generic(Path.combine(PathOperation.Difference, body, cutout))
    }
}
