/*
 * Builds TextColorScheme values from four sets of default text colors, one factory per variant.
 * Each factory takes nineteen Color parameters, all with defaults, so a caller can replace any one
 * color by name and keep the rest. The factories then pass all nineteen on to the TextColorScheme
 * constructor by position. The variants pair up: primary and tertiary share their accent, link and
 * contrast defaults, and so do secondary and quaternary. The colors that carry alpha keep the same
 * alpha within each pair, even where the two are written in different notations.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Compose reads a hex literal as 0xAARRGGBB. So textPrimaryAlpha 0xB7F8F8F8 has alpha 0xB7 = 183
 * of 255, about 72% opaque, and textSubhead 0x6BFAFAFA has alpha 107, about 42%. The arguments are
 * passed by position, so the nineteen must stay in the order of the TextColorScheme constructor.
 * Every one of them is a Color, so swapping two would still compile and would only show up as
 * wrong colors.
 */
fun createPrimaryScheme(
    textAccent: Color = Color(0xFF529EF4),
    textAccentActive: Color = Color(0xFF60A6F5),
    textAccentThemed: Color = Color(0xFFFFFFFF),
    textContrast: Color = Color(0xFFFFFFFF),
    textContrastThemed: Color = Color(0xFF000000),
    textLink: Color = Color(0xFF529EF4),
    textLinkThemed: Color = Color(0xFFFFFFFF),
    textLinkTint: Color = Color(0xFF71AAEB),
    textLinkVisited: Color = Color(0xFF4986CC),
    textMuted: Color = Color(0xFFC4C4C4),
    textNegative: Color = Color(0xFFFF5C5C),
    textPositive: Color = Color(0xFF4BB34B),
    textPrimary: Color = Color(0xFFE3E3E3),
    textPrimaryAlpha: Color = Color(0xB7F8F8F8),
    textPrimaryInvariably: Color = Color(0xFF212121),
    textSecondary: Color = Color(0xFF787878),
    textSubhead: Color = Color(0x6BFAFAFA),
    textSubheadThemed: Color = Color(0xFF9A9A9A),
    textTertiary: Color = Color(0xFF5F5F5F),
) = TextColorScheme(
    textAccent,
    textAccentActive,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkTint,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryAlpha,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textSubheadThemed,
    textTertiary,
)

/**
 * Here textPrimaryAlpha 0xD62B2B2B has alpha 0xD6 = 214, about 84% opaque, and textSubhead
 * 0x8C292929 has alpha 140, about 55%. Unlike the primary factory, both contrast defaults are
 * white.
 */
fun createSecondaryScheme(
    textAccent: Color = Color(0xFF2688EB),
    textAccentActive: Color = Color(0xFF237EDD),
    textAccentThemed: Color = Color(0xFF2688EB),
    textContrast: Color = Color(0xFFFFFFFF),
    textContrastThemed: Color = Color(0xFFFFFFFF),
    textLink: Color = Color(0xFF2D81E0),
    textLinkThemed: Color = Color(0xFF2D81E0),
    textLinkTint: Color = Color(0xFF71AAEB),
    textLinkVisited: Color = Color(0xFF4986CC),
    textMuted: Color = Color(0xFF333333),
    textNegative: Color = Color(0xFFE64646),
    textPositive: Color = Color(0xFF4BB34B),
    textPrimary: Color = Color(0xFF212121),
    textPrimaryAlpha: Color = Color(0xD62B2B2B),
    textPrimaryInvariably: Color = Color(0xFF212121),
    textSecondary: Color = Color(0xFF878A8C),
    textSubhead: Color = Color(0x8C292929),
    textSubheadThemed: Color = Color(0xFF757575),
    textTertiary: Color = Color(0xFFA1A1A1),
) = TextColorScheme(
    textAccent,
    textAccentActive,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkTint,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryAlpha,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textSubheadThemed,
    textTertiary,
)

/**
 * Color(Int, Int, Int, Int) takes red, green, blue and alpha, each from 0 to 255. So Color(249,
 * 252, 255, 183) has the same alpha, 183, as 0xB7F8F8F8 in the primary factory, and Color(247,
 * 251, 255, 107) matches its subhead alpha, 0x6B. textPrimaryInvariably defaults to black here,
 * not 0xFF212121.
 */
fun createTertiaryScheme(
    textAccent: Color = Color(0xFF529EF4),
    textAccentActive: Color = Color(0xFF60A6F5),
    textAccentThemed: Color = Color(0xFFFFFFFF),
    textContrast: Color = Color(0xFFFFFFFF),
    textContrastThemed: Color = Color(0xFF000000),
    textLink: Color = Color(0xFF529EF4),
    textLinkThemed: Color = Color(0xFFFFFFFF),
    textLinkTint: Color = Color(0xFF71AAEB),
    textLinkVisited: Color = Color(0xFF4986CC),
    textMuted: Color = Color(0xFFE1E3E6),
    textNegative: Color = Color(0xFFFF5C5C),
    textPositive: Color = Color(0xFF4BB34B),
    textPrimary: Color = Color(0xFFE1E3E6),
    textPrimaryAlpha: Color = Color(249, 252, 255, 183),
    textPrimaryInvariably: Color = Color(0xFF000000),
    textSecondary: Color = Color(0xFF76787A),
    textSubhead: Color = Color(247, 251, 255, 107),
    textSubheadThemed: Color = Color(0xFF969A9F),
    textTertiary: Color = Color(0xFF5D5F61),
) = TextColorScheme(
    textAccent,
    textAccentActive,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkTint,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryAlpha,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textSubheadThemed,
    textTertiary,
)

/**
 * Color(37, 41, 46, 214) and Color(37, 41, 46, 140) carry the alphas 214 and 140, which the
 * secondary factory writes as 0xD6 and 0x8C. textPrimary defaults to pure black here.
 */
fun createQuaternaryScheme(
    textAccent: Color = Color(0xFF2688EB),
    textAccentActive: Color = Color(0xFF237EDD),
    textAccentThemed: Color = Color(0xFF2688EB),
    textContrast: Color = Color(0xFFFFFFFF),
    textContrastThemed: Color = Color(0xFFFFFFFF),
    textLink: Color = Color(0xFF2D81E0),
    textLinkThemed: Color = Color(0xFF2D81E0),
    textLinkTint: Color = Color(0xFF71AAEB),
    textLinkVisited: Color = Color(0xFF4986CC),
    textMuted: Color = Color(0xFF2C2D2E),
    textNegative: Color = Color(0xFFE64646),
    textPositive: Color = Color(0xFF4BB34B),
    textPrimary: Color = Color(0xFF000000),
    textPrimaryAlpha: Color = Color(37, 41, 46, 214),
    textPrimaryInvariably: Color = Color(0xFF000000),
    textSecondary: Color = Color(0xFF818C99),
    textSubhead: Color = Color(37, 41, 46, 140),
    textSubheadThemed: Color = Color(0xFF6D7885),
    textTertiary: Color = Color(0xFF99A2AD),
) = TextColorScheme(
    textAccent,
    textAccentActive,
    textAccentThemed,
    textContrast,
    textContrastThemed,
    textLink,
    textLinkThemed,
    textLinkTint,
    textLinkVisited,
    textMuted,
    textNegative,
    textPositive,
    textPrimary,
    textPrimaryAlpha,
    textPrimaryInvariably,
    textSecondary,
    textSubhead,
    textSubheadThemed,
    textTertiary,
)
