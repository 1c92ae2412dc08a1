/*
 * Groups twenty background colors and exposes them again under shorter role names, so screens read
 * a role without knowing which stored color backs it. Every alias is a getter over a stored
 * property, so it is read fresh on each access and follows any copy() that replaces the underlying
 * color.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * As a data class, equals, hashCode and copy cover only the twenty constructor properties; the
 * aliases below take no part in them.
 */
data class BackgroundColorScheme(
  val background: Color,
  val backgroundAccent: Color,
  val backgroundAccentAlternative: Color,
  val backgroundAccentThemed: Color,
  val backgroundAccentTint: Color,
  val backgroundContent: Color,
  val backgroundContrast: Color,
  val backgroundContrastInverse: Color,
  val backgroundContrastSecondaryAlpha: Color,
  val backgroundModal: Color,
  val backgroundModalInverse: Color,
  val backgroundNegative: Color,
  val backgroundNegativeTint: Color,
  val backgroundPositive: Color,
  val backgroundPositiveTint: Color,
  val backgroundSecondary: Color,
  val backgroundSecondaryAlpha: Color,
  val backgroundTertiary: Color,
  val backgroundTertiaryAlpha: Color,
  val backgroundWarning: Color,
) {
  // Short names the screens read
  val primary: Color get() = background
  val secondary: Color get() = backgroundSecondary
  val accent: Color get() = backgroundAccent
  val contrast: Color get() = backgroundContrast
  val modal: Color get() = backgroundModal
  val negative: Color get() = backgroundNegative
  val positive: Color get() = backgroundPositive
  val warning: Color get() = backgroundWarning
  // Fills of the focused, selected and loading element
  val focused: Color get() = backgroundAccent
  /**
   * Several roles share one source: normal, selected, stroke and muted all return
   * backgroundSecondaryAlpha, so changing that one value moves all four.
   */
  val normal: Color get() = backgroundSecondaryAlpha
  val active: Color get() = backgroundAccent
  val selected: Color get() = backgroundSecondaryAlpha
  val placeholder: Color get() = backgroundSecondary
  val skeleton: Color get() = backgroundSecondary
  val surface: Color get() = backgroundContent
  val popup: Color get() = backgroundModal
  val snackbar: Color get() = backgroundModal
  val content: Color get() = backgroundContent
  val stroke: Color get() = backgroundSecondaryAlpha
  val backgroundPrimary: Color get() = background
  val color: Color get() = background
  val overlay: Color get() = background
  val inverse: Color get() = backgroundContrast
  val muted: Color get() = backgroundSecondaryAlpha
  val pressed: Color get() = backgroundSecondary
  val border: Color get() = backgroundContrastSecondaryAlpha
}
