/*
 * Holds fifteen text colors and maps many shorter role names onto them through getters, so several
 * roles track one stored color; title, main, neutral and default all return textPrimary.
 */
package app.color

import androidx.compose.ui.graphics.Color

/**
 * Only the fifteen constructor properties count for equals, hashCode and copy; copy(textContrast =
 * x) moves contrast, focused, onAccent, overlay, active and complimentaryPrimary with it, and
 * focusedSecondary too.
 */
data class TextColorScheme(
  val textAccent: Color,
  val textAccentThemed: Color,
  val textContrast: Color,
  val textContrastThemed: Color,
  val textLink: Color,
  val textLinkThemed: Color,
  val textLinkVisited: Color,
  val textMuted: Color,
  val textNegative: Color,
  val textPositive: Color,
  val textPrimary: Color,
  val textPrimaryInvariably: Color,
  val textSecondary: Color,
  val textSubhead: Color,
  val textTertiary: Color,
) {
  // Short names the screens read
  val primary: Color get() = textPrimary
  val secondary: Color get() = textSecondary
  val tertiary: Color get() = textTertiary
  val accent: Color get() = textAccent
  val contrast: Color get() = textContrast
  val negative: Color get() = textNegative
  val positive: Color get() = textPositive
  val muted: Color get() = textMuted
  // On the focused element (accent fill) and on the selected one
  val focused: Color get() = textContrast
  /**
   * Builds a new Color from textContrast at alpha 0.6 on each read; with white contrast that is
   * white at sixty percent.
   */
  val focusedSecondary: Color get() = textContrast.copy(alpha = 0.6f)
  val selected: Color get() = textAccent
  val onAccent: Color get() = textContrast
  val overlay: Color get() = textContrast
  val neutral: Color get() = textPrimary
  val default: Color get() = textPrimary
  val title: Color get() = textPrimary
  val subtitle: Color get() = textSecondary
  val message: Color get() = textSecondary
  val inactive: Color get() = textTertiary
  val placeholder: Color get() = textTertiary
  val main: Color get() = textPrimary
  val subtle: Color get() = textSecondary
  val active: Color get() = textContrast
  val pressed: Color get() = textSecondary
  val complimentaryPrimary: Color get() = textContrast
}
