/*
 * Pairs the track background and buffer colors as one comparable value.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class TrackColorScheme(
  val trackBackground: Color,
  val trackBuffer: Color,
)
