/*
 * Two factories build ImageColorScheme by name; they differ only in defaults, and a caller may
 * override any of the three colors.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * copy(alpha = 0.08f) keeps each base color's RGB and sets its opacity to 0.08 for both alpha
 * defaults.
 */
fun createImageColorScheme(
	imageBorderAlpha: Color = Color(0xFFFFFFFF).copy(alpha = 0.08f),
	imagePlaceholder: Color = Color(0xFF2A2B2C),
	imagePlaceholderAlpha: Color = Color(0xFFF1F7FF).copy(alpha = 0.08f),
): ImageColorScheme {
	return ImageColorScheme(
		imageBorderAlpha = imageBorderAlpha,
		imagePlaceholder = imagePlaceholder,
		imagePlaceholderAlpha = imagePlaceholderAlpha,
	)
}

fun createImageColorSchemeDefaults(
	imageBorderAlpha: Color = Color(0xFF000000).copy(alpha = 0.08f),
	imagePlaceholder: Color = Color(0xFFF2F3F5),
	imagePlaceholderAlpha: Color = Color(0xFF001C3D).copy(alpha = 0.08f),
): ImageColorScheme {
	return ImageColorScheme(
		imageBorderAlpha = imageBorderAlpha,
		imagePlaceholder = imagePlaceholder,
		imagePlaceholderAlpha = imagePlaceholderAlpha,
	)
}
