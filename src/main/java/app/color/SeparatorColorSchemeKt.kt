/*
 * Builds SeparatorColorScheme: by default white at alpha 0x1F (31 of 255, about 12%), in the
 * alternate an opaque light grey.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createSeparatorColorScheme(
  primary: Color = Color(0x1FFFFFFF),
): SeparatorColorScheme = SeparatorColorScheme(primary)

fun createAlternateSeparatorColorScheme(
  primary: Color = Color(0xFFD7D8D9),
): SeparatorColorScheme = SeparatorColorScheme(primary)
