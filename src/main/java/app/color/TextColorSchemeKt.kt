/*
 * Two factories build a TextColorScheme from fifteen defaulted colors and forward them unchanged;
 * callers name only the colors they replace, and the rest keep the chosen factory's defaults.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * textPrimary and textMuted share a default here, so both roles render alike unless one is
 * overridden.
 */
fun createTextColorScheme(
  textAccent: Color = Color(0xFF529EF4),
  textAccentThemed: Color = Color(0xFFFFFFFF),
  textContrast: Color = Color(0xFFFFFFFF),
  textContrastThemed: Color = Color(0xFF000000),
  textLink: Color = Color(0xFF529EF4),
  textLinkThemed: Color = Color(0xFFFFFFFF),
  textLinkVisited: Color = Color(0xFF4986CC),
  textMuted: Color = Color(0xFFE1E3E6),
  textNegative: Color = Color(0xFFFF5C5C),
  textPositive: Color = Color(0xFF4BB34B),
  textPrimary: Color = Color(0xFFE1E3E6),
  textPrimaryInvariably: Color = Color(0xFF000000),
  textSecondary: Color = Color(0xFF76787A),
  textSubhead: Color = Color(0xFF969A9F),
  textTertiary: Color = Color(0xFF5D5F61),
): TextColorScheme {
  // Positional arguments must stay in constructor order; all fifteen are Color, so a swap still
  // compiles.
  return TextColorScheme(
    textAccent,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textTertiary,
  )
}

/**
 * textPrimaryInvariably defaults to 0xFF000000 in both factories, while textPrimary matches it
 * only in this one.
 */
fun createDarkTextColorScheme(
  textAccent: Color = Color(0xFF2688EB),
  textAccentThemed: Color = Color(0xFF2688EB),
  textContrast: Color = Color(0xFFFFFFFF),
  textContrastThemed: Color = Color(0xFFFFFFFF),
  textLink: Color = Color(0xFF2D81E0),
  textLinkThemed: Color = Color(0xFF2D81E0),
  textLinkVisited: Color = Color(0xFF4986CC),
  textMuted: Color = Color(0xFF2C2D2E),
  textNegative: Color = Color(0xFFE64646),
  textPositive: Color = Color(0xFF4BB34B),
  textPrimary: Color = Color(0xFF000000),
  textPrimaryInvariably: Color = Color(0xFF000000),
  textSecondary: Color = Color(0xFF818C99),
  textSubhead: Color = Color(0xFF6D7885),
  textTertiary: Color = Color(0xFF99A2AD),
): TextColorScheme {
  return TextColorScheme(
    textAccent,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textTertiary,
  )
}
