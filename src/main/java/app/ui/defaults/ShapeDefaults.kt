/*
 * Two rounded-corner shapes: 8dp radius for small, 12dp for medium.
 */
package app.ui.defaults

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object ShapeDefaults {
    val smallShape = RoundedCornerShape(8.dp)
    val mediumShape = RoundedCornerShape(12.dp)
}
