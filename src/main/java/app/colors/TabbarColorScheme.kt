/*
 * Holds the single color used for inactive tab bar text.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class TabbarColorScheme(
    public val tabbarTextInactive: Color
)
