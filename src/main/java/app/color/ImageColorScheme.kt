/*
 * Holds three image colors; placeholder and background are both getters over imagePlaceholder, so
 * they always match.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class ImageColorScheme(
	val imageBorderAlpha: Color,
	val imagePlaceholder: Color,
	val imagePlaceholderAlpha: Color,
) {
	// Short names the screens read
	val placeholder: Color get() = imagePlaceholder
	val background: Color get() = imagePlaceholder
}
