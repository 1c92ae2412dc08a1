/*
 * Builds SkeletonColorScheme with dark greys by default and light greys in the alternate. The
 * background is darker than the shape in the first and lighter in the second.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createSkeletonColorScheme(
  primary: Color = Color(0xFF2C2D2E),
  background: Color = Color(0xFF232324),
): SkeletonColorScheme = SkeletonColorScheme(primary, background)

fun createAlternateSkeletonColorScheme(
  primary: Color = Color(0xFFEBEBEB),
  background: Color = Color(0xFFF5F5F5),
): SkeletonColorScheme = SkeletonColorScheme(primary, background)
