/*
 * Holds the shared button shape, an 8 dp rounded rectangle that VkButtonDefaults reuses as its
 * button shape.
 */
package compose.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object ButtonShapeDefaults {
    private val cornerRadius: Dp = 16.dp

    val shape: RoundedCornerShape = RoundedCornerShape(8.dp)
}
