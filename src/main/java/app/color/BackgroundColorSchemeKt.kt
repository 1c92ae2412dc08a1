/*
 * Two factories build a BackgroundColorScheme from twenty colors, each parameter with a fixed
 * default, so callers name only the roles they change. The factories differ only in their
 * defaults, and both hand the arguments to the constructor unchanged.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * Hex literals are read as ARGB, so 0xFF0A0A0A is fully opaque with red, green and blue each 0x0A;
 * the four-int form is red, green, blue, alpha on a 0 to 255 scale.
 */
fun createBackgroundColorScheme(
  background: Color = Color(0xFF0A0A0A),
  backgroundAccent: Color = Color(0xFF529EF4),
  backgroundAccentAlternative: Color = Color(0xFF529EF4),
  backgroundAccentThemed: Color = Color(0xFFFFFFFF),
  backgroundAccentTint: Color = Color(0xFF5A9EFF),
  backgroundContent: Color = Color(0xFF19191A),
  backgroundContrast: Color = Color(0xFFFFFFFF),
  backgroundContrastInverse: Color = Color(0xFF2C2D2E),
  backgroundContrastSecondaryAlpha: Color = Color(255, 255, 255, 51),
  backgroundModal: Color = Color(0xFF2C2D2E),
  backgroundModalInverse: Color = Color(0xFFFFFFFF),
  backgroundNegative: Color = Color(0xFFFF5C5C),
  backgroundNegativeTint: Color = Color(0xFF522E2E),
  backgroundPositive: Color = Color(0xFF4BB34B),
  backgroundPositiveTint: Color = Color(0xFFE8F9E8),
  backgroundSecondary: Color = Color(0xFF232324),
  backgroundSecondaryAlpha: Color = Color(255, 255, 255, 25),
  backgroundTertiary: Color = Color(0xFF202021),
  backgroundTertiaryAlpha: Color = Color(255, 255, 255, 7),
  backgroundWarning: Color = Color(0xFF857250),
): BackgroundColorScheme {
  // Arguments go by position, so their order must match the constructor's exactly; every one is a
  // Color, so a swap would compile and quietly assign a color to the wrong role.
  return BackgroundColorScheme(
    background,
    backgroundAccent,
    backgroundAccentAlternative,
    backgroundAccentThemed,
    backgroundAccentTint,
    backgroundContent,
    backgroundContrast,
    backgroundContrastInverse,
    backgroundContrastSecondaryAlpha,
    backgroundModal,
    backgroundModalInverse,
    backgroundNegative,
    backgroundNegativeTint,
    backgroundPositive,
    backgroundPositiveTint,
    backgroundSecondary,
    backgroundSecondaryAlpha,
    backgroundTertiary,
    backgroundTertiaryAlpha,
    backgroundWarning,
  )
}

/**
 * Parameter names match the factory above, so a named-argument call works with either one; several
 * defaults, such as backgroundContrast and backgroundPositive, are the same in both.
 */
fun createDarkBackgroundColorScheme(
  background: Color = Color(0xFFEBEDF0),
  backgroundAccent: Color = Color(0xFF2688EB),
  backgroundAccentAlternative: Color = Color(0xFF2688EB),
  backgroundAccentThemed: Color = Color(0xFF2688EB),
  backgroundAccentTint: Color = Color(0xFF5A9EFF),
  backgroundContent: Color = Color(0xFFFFFFFF),
  backgroundContrast: Color = Color(0xFFFFFFFF),
  backgroundContrastInverse: Color = Color(0xFF2C2D2E),
  backgroundContrastSecondaryAlpha: Color = Color(255, 255, 255, 51),
  backgroundModal: Color = Color(0xFFFFFFFF),
  backgroundModalInverse: Color = Color(0xFF2D2D2E),
  backgroundNegative: Color = Color(0xFFE64646),
  backgroundNegativeTint: Color = Color(0xFFFAEBEB),
  backgroundPositive: Color = Color(0xFF4BB34B),
  backgroundPositiveTint: Color = Color(0xFFE8F9E8),
  backgroundSecondary: Color = Color(0xFFF5F5F5),
  backgroundSecondaryAlpha: Color = Color(0, 0, 0, 10),
  backgroundTertiary: Color = Color(0xFFF9F9F9),
  backgroundTertiaryAlpha: Color = Color(0, 0, 0, 7),
  backgroundWarning: Color = Color(0xFFFFF2D6),
): BackgroundColorScheme {
  return BackgroundColorScheme(
    background,
    backgroundAccent,
    backgroundAccentAlternative,
    backgroundAccentThemed,
    backgroundAccentTint,
    backgroundContent,
    backgroundContrast,
    backgroundContrastInverse,
    backgroundContrastSecondaryAlpha,
    backgroundModal,
    backgroundModalInverse,
    backgroundNegative,
    backgroundNegativeTint,
    backgroundPositive,
    backgroundPositiveTint,
    backgroundSecondary,
    backgroundSecondaryAlpha,
    backgroundTertiary,
    backgroundTertiaryAlpha,
    backgroundWarning,
  )
}
