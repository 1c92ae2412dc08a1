/*
 * Wraps a single color, segmentedControl, in a data class with value equality.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class SegmentedColorScheme(
	val segmentedControl: Color,
)
