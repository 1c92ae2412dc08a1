/*
 * Immutable data holder for one color, panelHeaderIcon.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public data class PanelColorScheme(
    public val panelHeaderIcon: Color
)
