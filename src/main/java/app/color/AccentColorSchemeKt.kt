package app.color

import androidx.compose.ui.graphics.Color

/**
 * Dark-theme defaults, the set createScheme uses.
 */
fun createAccentColorScheme(
  primary: Color = Color(0xFF529EF4),
  secondary: Color = Color(0xFF71AAEB),
  constantPrimary: Color = Color(0xFF2688EB),
): AccentColorScheme = AccentColorScheme(primary, secondary, constantPrimary)

/**
 * Light-theme defaults, the set createSchemeRaw uses.
 */
fun createAlternateAccentColorScheme(
  primary: Color = Color(0xFF2688EB),
  secondary: Color = Color(0xFF5181B8),
  constantPrimary: Color = Color(0xFF2688EB),
): AccentColorScheme = AccentColorScheme(primary, secondary, constantPrimary)
