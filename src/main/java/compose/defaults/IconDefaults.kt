/*
 * Gives the default icon size of 48 dp and a circular icon shape.
 */
package compose.defaults

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp

internal object IconDefaults {

    val iconSize = 48.dp

    val iconShape = CircleShape
}
