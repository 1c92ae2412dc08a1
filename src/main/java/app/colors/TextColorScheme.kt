/*
 * Holds the full set of text colors, with shorter read-only aliases for some of them.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Data-class equality, copy and toString cover only the nineteen constructor properties. The
 * aliases below are getters that read a field on each access, so copy(textPrimary = x) also
 * changes primary.
 */
data class TextColorScheme(
    public val textAccent: Color,
    public val textAccentActive: Color,
    public val textAccentThemed: Color,
    public val textContrast: Color,
    public val textContrastThemed: Color,
    public val textLink: Color,
    public val textLinkThemed: Color,
    public val textLinkTint: Color,
    public val textLinkVisited: Color,
    public val textMuted: Color,
    public val textNegative: Color,
    public val textPositive: Color,
    public val textPrimary: Color,
    public val textPrimaryAlpha: Color,
    public val textPrimaryInvariably: Color,
    public val textSecondary: Color,
    public val textSecondaryAlpha: Color,
    public val textSubhead: Color,
    public val textTertiary: Color
) {
    // Short names the screens read
    val primary: Color get() = textPrimary
    val secondary: Color get() = textSecondary
    val tertiary: Color get() = textTertiary
    val accent: Color get() = textAccent
    val contrast: Color get() = textContrast
    val negative: Color get() = textNegative
    val positive: Color get() = textPositive
    /**
     * Only eight fields have an alias; link, alpha, themed, subhead and the other colors are read
     * by their full names.
     */
    val muted: Color get() = textMuted
}
