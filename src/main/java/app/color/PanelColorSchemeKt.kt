/*
 * Both factories wrap one color in PanelColorScheme; passing it explicitly makes them return equal
 * values.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createPanelColorScheme(
	panelHeaderIcon: Color = Color(0xFF71AAEB),
): PanelColorScheme {
	return PanelColorScheme(
		panelHeaderIcon = panelHeaderIcon,
	)
}

fun createPanelColorSchemeDefaults(
	panelHeaderIcon: Color = Color(0xFF2688EB),
): PanelColorScheme {
	return PanelColorScheme(
		panelHeaderIcon = panelHeaderIcon,
	)
}
