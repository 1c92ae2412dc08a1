/*
 * Both factories default to black at 0.4 alpha via copy, so called without arguments they return
 * equal OverlayColorScheme values.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createOverlayColorScheme(
	overlayPrimary: Color = Color(0xFF000000).copy(alpha = 0.4f),
): OverlayColorScheme {
	return OverlayColorScheme(
		overlayPrimary = overlayPrimary,
	)
}

fun createOverlayColorSchemeDefaults(
	overlayPrimary: Color = Color(0xFF000000).copy(alpha = 0.4f),
): OverlayColorScheme {
	return OverlayColorScheme(
		overlayPrimary = overlayPrimary,
	)
}
