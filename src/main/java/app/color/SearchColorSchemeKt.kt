/*
 * Both factories build SearchColorScheme from one color; they differ only in the default, so an
 * explicit argument makes their results equal.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createSearchColorScheme(
	searchFieldBackground: Color = Color(0xFF363738),
): SearchColorScheme {
	return SearchColorScheme(
		searchFieldBackground = searchFieldBackground,
	)
}

fun createSearchColorSchemeDefaults(
	searchFieldBackground: Color = Color(0xFFEBEDF0),
): SearchColorScheme {
	return SearchColorScheme(
		searchFieldBackground = searchFieldBackground,
	)
}
