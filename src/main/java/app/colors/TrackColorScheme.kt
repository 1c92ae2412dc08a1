/*
 * Pairs a track background color with a buffer color in a data class.
 */
package app.colors

import androidx.compose.ui.graphics.Color

data class TrackColorScheme(
    val trackBackground: Color,
    val trackBuffer: Color,
)
