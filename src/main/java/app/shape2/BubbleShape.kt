package app.shape2

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Combines the outline rectangle with an oval of [size], grown by 4 or 5 dp,
 * placed at [offset] from the centre of the outline.
 */
public class BubbleShape(
    val size: DpSize,
    val offset: DpOffset
) : Shape {

    // Grows the size by 5 dp when its width is above 12 dp, otherwise by 4 dp.
    private fun computeTailOffset(bubbleSize: DpSize): DpSize {
        // A width of exactly 12 dp takes the 4 dp branch, because the comparison is strict.
        return if (bubbleSize.width > 12.dp) {
            DpSize(bubbleSize.width + 5.dp, bubbleSize.height + 5.dp)
        } else {
            DpSize(bubbleSize.width + 4.dp, bubbleSize.height + 4.dp)
        }
    }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()
        path.addRect(size.toRect())
        val tailPath = Path()
        // This reads the property this.size, not the outline size parameter that shadows it inside
        // this method.
        val tailOffset = with(density) { computeTailOffset(this@BubbleShape.size).toSize() }
        tailPath.addOval(Rect(
            Offset(
                size.center.x + with(density) { offset.x.toPx() } - tailOffset.center.x,
                size.center.y + with(density) { offset.y.toPx() } - tailOffset.center.y
            ),
            tailOffset
        ))
        // Both paths are built in the same coordinate space as the outline before they are merged.
        val combined = Path.combine(
            PathOperation.Difference,
            path,
            tailPath
        )
        // A generic outline is used because the merged path is not a single rectangle.
        return Outline.Generic(combined)
    }
}
