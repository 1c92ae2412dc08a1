package app.color

import androidx.compose.ui.graphics.Color

/**
 * Data class holding one color; copy() overrides it.
 */
data class OverlayColorScheme(
	val overlayPrimary: Color,
) {
	// Short names the screens read
	val primary: Color get() = overlayPrimary
}
