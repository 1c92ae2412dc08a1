/*
 * Four factories build TrackColorScheme values. Each has fully opaque default background and
 * buffer colors that a caller can override by name.
 */
package app.colors

import androidx.compose.ui.graphics.Color

fun createPrimaryTrackColors(
    trackBackground: Color = Color(0xFF3F3F3F),
    trackBuffer: Color = Color(0xFF39506B),
) = TrackColorScheme(trackBackground, trackBuffer)

fun createSecondaryTrackColors(
    trackBackground: Color = Color(0xFFEBEBEB),
    trackBuffer: Color = Color(0xFFA0BFE4),
) = TrackColorScheme(trackBackground, trackBuffer)

fun createTertiaryTrackColors(
    trackBackground: Color = Color(0xFF454647),
    trackBuffer: Color = Color(0xFF405772),
) = TrackColorScheme(trackBackground, trackBuffer)

/**
 * Shares the buffer default 0xFFA0BFE4 with the secondary factory and differs only in the
 * background.
 */
fun createQuaternaryTrackColors(
    trackBackground: Color = Color(0xFFE1E3E6),
    trackBuffer: Color = Color(0xFFA0BFE4),
) = TrackColorScheme(trackBackground, trackBuffer)
