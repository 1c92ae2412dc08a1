/*
 * Defines the TV text styles. typography() builds a VkTvTypography with five sized styles, plus a
 * BaseTypography produced by colors(), which fills seven roles through TypographyDefaults.d. Every
 * style uses either the subtitle or the title font family, and all except tiny pass
 * defaultTextStyle. Letter spacing is derived from each font size by scaleAlpha, which gives a
 * small fraction of that size.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.config.BaseTypography
import app.config.TypographyDefaults
import com.vk.core.compose.theme.VkFontFamilies
import com.vk.core.compose.theme.text.VkTextStyle

/**
 * Each call builds fresh style objects. tiny is the only style here that sets neither letter
 * spacing nor a platform style, so it keeps TextStyle's defaults for both.
 */
fun typography(): VkTvTypography {
    // For display, 18 sp is scaled by 0.5 and divided by 100, giving 0.09 sp of letter spacing.
    // body and huge use a factor of 1.0, so 15 sp yields 0.15 sp and 27 sp yields 0.27 sp.
    return VkTvTypographyImpl(
        display = VkTextStyle(
            TextStyle(
                fontSize = 18.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 18.sp.scaleAlpha(0.5f),
                lineHeight = 21.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        header = VkTextStyle(
            TextStyle(
                fontSize = 17.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 17.sp.scaleAlpha(0.5f),
                lineHeight = 21.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        body = VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 15.sp.scaleAlpha(1.0f),
                lineHeight = 18.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        huge = VkTextStyle(
            TextStyle(
                fontSize = 27.sp,
                fontWeight = FontWeight(700),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 27.sp.scaleAlpha(1.0f),
                lineHeight = 30.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        tiny = VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                lineHeight = 15.sp,
            )
        ),
        vkTypography = colors()
    )
}

/**
 * Shared by every style except tiny. Turning includeFontPadding off stops the platform from adding
 * the font's extra top and bottom padding around the text.
 */
val defaultTextStyle = PlatformTextStyle(
    includeFontPadding = false,
)

// Multiplies by the factor, then divides by 100.
fun TextUnit.scaleAlpha(alpha: Float) = times(alpha) / 100.0f

/**
 * Called once for each typography() call, and its result becomes that typography's vkTypography.
 */
fun colors(): BaseTypography {
    // Negative factors tighten the spacing: buttonAccent at 12 sp with -0.7 gets 12 × -0.7 / 100 =
    // -0.084 sp, and statementAccent at 10 sp gets -0.07 sp. statement's factor of 0.0 yields zero
    // spacing rather than leaving it unspecified.
    return TypographyDefaults.d(
        huge = VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 24.sp.scaleAlpha(0.5f),
                lineHeight = 30.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        display = VkTextStyle(
            TextStyle(
                fontSize = 21.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 21.sp.scaleAlpha(0.5f),
                lineHeight = 27.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        header = VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Companion.d(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 15.sp.scaleAlpha(0.5f),
                lineHeight = 18.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        displayAction = VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                fontWeight = FontWeight.Companion.b(),
                fontFamily = VkFontFamilies.subtitleFontFamily,
                letterSpacing = 15.sp.scaleAlpha(0.5f),
                lineHeight = 18.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        buttonAccent = VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Companion.e(),
                fontFamily = VkFontFamilies.titleFontFamily,
                letterSpacing = 12.sp.scaleAlpha(-0.7f),
                lineHeight = 15.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        statement = VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                fontWeight = FontWeight.Companion.f(),
                fontFamily = VkFontFamilies.titleFontFamily,
                letterSpacing = 12.sp.scaleAlpha(0.0f),
                lineHeight = 16.sp,
                platformStyle = defaultTextStyle,
            )
        ),
        statementAccent = VkTextStyle(
            TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Companion.e(),
                fontFamily = VkFontFamilies.titleFontFamily,
                letterSpacing = 10.sp.scaleAlpha(-0.7f),
                lineHeight = 12.sp,
                platformStyle = defaultTextStyle,
            )
        ),
    )
}
