/*
 * Holds the three colors a button is drawn with: icon, stroke and text.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class ButtonColorScheme(
    public val buttonIcon: Color,
    public val buttonStroke: Color,
    public val buttonText: Color
)
