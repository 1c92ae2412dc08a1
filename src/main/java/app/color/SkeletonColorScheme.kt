package app.color

import androidx.compose.ui.graphics.Color

/**
 * Colors of loading skeletons: the shape and the area behind it.
 */
data class SkeletonColorScheme(
  val primary: Color,
  val background: Color,
)
