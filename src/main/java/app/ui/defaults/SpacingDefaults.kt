/*
 * Fixed spacing and size constants in Dp, grouped in one object for shared use.
 */
package app.ui.defaults

import androidx.compose.ui.unit.dp

object SpacingDefaults {
    val smallSpace = 4.dp
    val iconBoxSize = 28.dp
    val mediumSpace = 20.dp
    val expandTextSpacing = 4.dp
    val gradientLength = 24.dp
    val fadeOffset = 16.dp
}
