/*
 * Groups a base transparent color with active and hover colors.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class TransparentColorScheme(
    val transparent: Color,
    val transparentActive: Color,
    val transparentHover: Color,
)
