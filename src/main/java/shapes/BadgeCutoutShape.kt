package shapes

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * The round area a badge of [badgeSize] covers on an image, its centre moved by [offset] from the
 * image's centre.
 */
class BadgeCutoutShape(
    private val badgeSize: DpSize,
    private val offset: DpOffset,
) : Shape {

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline =
        Outline.Generic(Path().apply { addOval(badgeRect(size, badgeSize, offset, density)) })
}

/** The bounds of a badge of [badgeSize] whose centre is [offset] away from the centre of [size]. */
internal fun badgeRect(size: Size, badgeSize: DpSize, offset: DpOffset, density: Density): Rect = with(density) {
    val centerX = size.width / 2 + offset.x.toPx()
    val centerY = size.height / 2 + offset.y.toPx()
    val halfWidth = badgeSize.width.toPx() / 2
    val halfHeight = badgeSize.height.toPx() / 2
    Rect(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
}
