/*
 * Wraps a single color, panelHeaderIcon, in a data class.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class PanelColorScheme(
	val panelHeaderIcon: Color,
)
