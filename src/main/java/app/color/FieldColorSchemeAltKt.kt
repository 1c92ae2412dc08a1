/*
 * Two factories each build a TrackColorScheme from two colors; they differ only in default values,
 * so passing both arguments gives equal results.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createAltFieldColorScheme(
	trackBackground: Color = Color(0xFF454647),
	trackBuffer: Color = Color(0xFF405772),
): TrackColorScheme {
	return TrackColorScheme(
		trackBackground = trackBackground,
		trackBuffer = trackBuffer,
	)
}

fun createAltFieldColorSchemeDefaults(
	trackBackground: Color = Color(0xFFE1E3E6),
	trackBuffer: Color = Color(0xFFA0BFE4),
): TrackColorScheme {
	return TrackColorScheme(
		trackBackground = trackBackground,
		trackBuffer = trackBuffer,
	)
}
