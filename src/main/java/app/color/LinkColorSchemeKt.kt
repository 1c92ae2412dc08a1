/*
 * Both factories default to opaque white, so calling either without arguments yields equal
 * LinkColorScheme values under data class equality.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createLinkColorScheme(
	linkContrast: Color = Color(0xFFFFFFFF),
): LinkColorScheme {
	return LinkColorScheme(
		linkContrast = linkContrast,
	)
}

fun createLinkColorSchemeDefaults(
	linkContrast: Color = Color(0xFFFFFFFF),
): LinkColorScheme {
	return LinkColorScheme(
		linkContrast = linkContrast,
	)
}
