/*
 * Immutable data holder pairing two colors, overlayPrimary and overlaySecondary.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class OverlayColorScheme(
    public val overlayPrimary: Color,
    public val overlaySecondary: Color
)
