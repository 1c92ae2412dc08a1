/*
 * Immutable data holder for four colors, comparable and copyable as a data class.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class WriteColorScheme(
    public val writeBarIcon: Color,
    public val writeBarInputBackground: Color,
    public val writeBarInputBorder: Color,
    public val writeBarInputBorderAlpha: Color
)
