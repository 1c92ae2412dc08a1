package shapes

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * The pill-shaped area a live badge of [size] covers on an image, its centre moved by [offset]
 * from the image's centre.
 */
class LiveBadgeShape(
    private val size: DpSize,
    private val offset: DpOffset,
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val rect = badgeRect(size, this.size, offset, density)
        return Outline.Rounded(RoundRect(rect, CornerRadius(rect.height / 2)))
    }
}
