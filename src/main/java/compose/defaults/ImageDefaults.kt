/*
 * Supplies image defaults: a 48 dp size, and a corner shape picked from a border radius level and
 * the image size. getCornerShape walks its thresholds in ascending order, so the first bound the
 * size falls under wins and larger images get larger corners.
 */
package compose.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.vk.core.compose.component.defaults.ImageBorderRadius

internal object ImageDefaults {
    val size: Dp = 48.dp
    private val shape: RoundedCornerShape = CircleShape

    /**
     * Each threshold is exclusive, so an image of exactly 36 dp at Small skips the first branch
     * and gets 3 dp. At Large, a 48 dp image is not below 20, 24, 36 or 44, matches below 56 and
     * gets 10 dp; from 72 dp up the fallback is 16 dp.
     */
    fun getCornerShape(
        borderRadius: ImageBorderRadius,
        size: Dp,
    ): Shape = when (borderRadius) {
        ImageBorderRadius.Small -> when {
            size < 36.dp -> RoundedCornerShape(2.dp)
            size < 64.dp -> RoundedCornerShape(3.dp)
            else -> RoundedCornerShape(4.dp)
        }
        ImageBorderRadius.Medium -> when {
            size < 36.dp -> RoundedCornerShape(3.dp)
            size < 64.dp -> RoundedCornerShape(4.dp)
            size < 80.dp -> RoundedCornerShape(6.dp)
            size < 88.dp -> RoundedCornerShape(8.dp)
            else -> RoundedCornerShape(10.dp)
        }
        ImageBorderRadius.Large -> when {
            size < 20.dp -> RoundedCornerShape(4.dp)
            size < 24.dp -> RoundedCornerShape(5.dp)
            size < 36.dp -> RoundedCornerShape(6.dp)
            size < 44.dp -> RoundedCornerShape(8.dp)
            size < 56.dp -> RoundedCornerShape(10.dp)
            size < 64.dp -> RoundedCornerShape(12.dp)
            size < 72.dp -> RoundedCornerShape(14.dp)
            else -> RoundedCornerShape(16.dp)
        }
    }
}
