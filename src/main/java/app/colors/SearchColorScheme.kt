/*
 * Immutable data holder for one color, searchFieldBackground.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class SearchColorScheme(
    public val searchFieldBackground: Color
)
