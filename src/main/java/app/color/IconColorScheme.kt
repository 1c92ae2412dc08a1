/*
 * Holds fifteen base icon colors as constructor fields and derives every other name as a getter
 * over them, so nothing is stored twice. Because the getters are computed, a copy() that changes
 * one base field moves every alias of it, while equals, hashCode and toString see only the fifteen
 * fields.
 */
package app.color

import androidx.compose.ui.graphics.Color

data class IconColorScheme(
	val iconAccent: Color,
	val iconAccentThemed: Color,
	val iconContrast: Color,
	val iconContrastSecondary: Color,
	val iconContrastThemed: Color,
	val iconMedium: Color,
	val iconMediumAlpha: Color,
	val iconNegative: Color,
	val iconPositive: Color,
	val iconPrimary: Color,
	val iconPrimaryInvariably: Color,
	val iconSecondary: Color,
	val iconSecondaryAlpha: Color,
	val iconTertiary: Color,
	val iconTertiaryAlpha: Color,
) {
	// Short names the screens read
	val primary: Color get() = iconPrimary
	val secondary: Color get() = iconSecondary
	val tertiary: Color get() = iconTertiary
	val accent: Color get() = iconAccent
	/**
	 * highlight reads iconAccent like accent, so the two can never differ; active and checkedTrack
	 * share it too.
	 */
	val highlight: Color get() = iconAccent
	val contrast: Color get() = iconContrast
	val negative: Color get() = iconNegative
	val positive: Color get() = iconPositive
	// Icons on the focused element and in the states of controls
	val focused: Color get() = iconContrast
	val onActive: Color get() = iconContrast
	val normal: Color get() = iconSecondary
	val unfocused: Color get() = iconSecondary
	val active: Color get() = iconAccent
	val inactive: Color get() = iconTertiary
	val disabled: Color get() = iconTertiary
	val neutral: Color get() = iconSecondary
	val neutralSecondary: Color get() = iconTertiary
	/**
	 * overlay, content and checkedThumb read iconContrast like focused and onActive, so one change
	 * to it recolors all of them.
	 */
	val overlay: Color get() = iconContrast
	val exception: Color get() = iconNegative
	val content: Color get() = iconContrast
	val placeholder: Color get() = iconTertiary
	val default: Color get() = iconPrimary
	val checkedThumb: Color get() = iconContrast
	val checkedTrack: Color get() = iconAccent
	val uncheckedThumb: Color get() = iconSecondary
	val uncheckedTrack: Color get() = iconTertiary
}
