/*
 * Groups the background palette into one immutable value and adds eight short read-only aliases
 * that forward to the long-named fields.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * None of the 27 parameters has a default, so every construction must supply each color; equals,
 * hashCode and copy cover only these fields and not the aliases.
 */
data class BackgroundColorScheme(
    val background: Color,
    val backgroundAccent: Color,
    val backgroundAccentAlternative: Color,
    val backgroundAccentThemed: Color,
    val backgroundAccentThemedAlpha: Color,
    val backgroundAccentTint: Color,
    val backgroundContent: Color,
    val backgroundContentAlpha: Color,
    val backgroundContentInverse: Color,
    val backgroundContrast: Color,
    val backgroundContrastInverse: Color,
    val backgroundContrastSecondaryAlpha: Color,
    val backgroundContrastThemed: Color,
    val backgroundInfoTint: Color,
    val backgroundModal: Color,
    val backgroundModalInverse: Color,
    val backgroundNegative: Color,
    val backgroundNegativeTint: Color,
    val backgroundPositive: Color,
    val backgroundPositiveTint: Color,
    val backgroundSecondary: Color,
    val backgroundSecondaryActive: Color,
    val backgroundSecondaryAlpha: Color,
    val backgroundSecondaryAlphaActive: Color,
    val backgroundTertiary: Color,
    val backgroundTertiaryAlpha: Color,
    val backgroundWarning: Color,
) {
    // Short names the screens read
    val primary: Color get() = background
    /**
     * Each alias is a getter with no backing field, so it always reflects its own instance,
     * including one made by copy; secondary reads backgroundSecondary and not its Active or Alpha
     * variants.
     */
    val secondary: Color get() = backgroundSecondary
    val accent: Color get() = backgroundAccent
    val contrast: Color get() = backgroundContrast
    val modal: Color get() = backgroundModal
    val negative: Color get() = backgroundNegative
    val positive: Color get() = backgroundPositive
    val warning: Color get() = backgroundWarning
}
