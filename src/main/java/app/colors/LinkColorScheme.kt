/*
 * Immutable data holder for a single color, linkContrast.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class LinkColorScheme(
    public val linkContrast: Color
)
