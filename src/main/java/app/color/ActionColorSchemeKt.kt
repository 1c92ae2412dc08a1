/*
 * Builds ActionColorScheme with a light grey primary by default, or a dark grey one in the
 * alternate.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun createActionColorScheme(
  primary: Color = Color(0xFFE1E3E6),
): ActionColorScheme = ActionColorScheme(primary)

fun createAlternateActionColorScheme(
  primary: Color = Color(0xFF2C2D2E),
): ActionColorScheme = ActionColorScheme(primary)
