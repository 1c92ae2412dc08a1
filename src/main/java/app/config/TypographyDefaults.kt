/*
 * Builds the app's text-style set: each of two factory functions declares 63 VkTextStyle
 * parameters with defaults and packs them, by position, into one VkTypography returned as
 * BaseTypography. For each parameter, both functions use the same font size, line height, letter
 * spacing, weight and trailing Boolean, and every default TextStyle carries the single
 * defaultPlatformStyle instance. They differ only in font families. createTypography uses
 * subtitleFontFamily for the display and headline styles and titleFontFamily for all others.
 * createTypographyAlt also moves the title styles to subtitleFontFamily and spreads the rest over
 * the label, caption and body families. Callers replace single styles by named arguments, and
 * omitted ones fall back to the defaults.
 */
package app.config

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.vk.core.compose.theme.bodyFontFamily
import com.vk.core.compose.theme.captionFontFamily
import com.vk.core.compose.theme.labelFontFamily
import com.vk.core.compose.theme.subtitleFontFamily
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.titleFontFamily
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * Shared by every default TextStyle in both factories. In Compose, the Boolean constructor
 * argument of PlatformTextStyle sets includeFontPadding, so false turns off extra font padding and
 * lets lineHeight values such as 20.sp for 16.sp text set the line spacing. Editing this value
 * changes every default style at once. It does not change styles that a caller passes in with
 * their own platformStyle.
 */
val defaultPlatformStyle: PlatformTextStyle = PlatformTextStyle(false)

/**
 * Each default expression is evaluated on every call that omits that argument, so each call builds
 * fresh VkTextStyle objects. A caller overrides one style by name, for example
 * createTypography(titleLargeBold = myStyle), and the other 62 keep their defaults. The second
 * VkTextStyle argument is true exactly for parameters whose names end in Caption. Letter spacing
 * is in em, so 0.009.em at 16.sp comes to about 0.14 sp, and 0.033.em at 9.sp to about 0.30 sp.
 * The body passes 84 positional arguments of one type, four for each of 21 groups, so swapping any
 * two still compiles but moves a style into another slot.
 */
@Suppress("ktlint:standard:chain-method-continuation", "LongMethod")
fun createTypography(
    displayLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyExtraSmallBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyExtraSmallMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    labelLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    labelLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    labelLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = titleFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    )
): BaseTypography {
    // The first style of every group of three fills two slots.
    return VkTypography(
        displayLargeRegular, displayLargeRegular, displayLargeMedium, displayLargeBold,
        displayMediumRegular, displayMediumRegular, displayMediumMedium, displayMediumBold,
        displaySmallRegular, displaySmallRegular, displaySmallMedium, displaySmallBold,
        headlineLargeRegular, headlineLargeRegular, headlineLargeMedium, headlineLargeBold,
        titleLargeRegular, titleLargeRegular, titleLargeMedium, titleLargeBold,
        titleMediumRegular, titleMediumRegular, titleMediumMedium, titleMediumBold,
        titleSmallRegular, titleSmallRegular, titleSmallMedium, titleSmallBold,
        bodyLargeRegular, bodyLargeRegular, bodyLargeMedium, bodyLargeBold,
        bodyMediumRegular, bodyMediumRegular, bodyMediumMedium, bodyMediumBold,
        textLargeRegular, textLargeRegular, textLargeMedium, textLargeBold,
        textMediumRegular, textMediumRegular, textMediumMedium, textMediumBold,
        bodySmallRegular, bodySmallRegular, bodySmallMedium, bodySmallBold,
        bodyExtraSmallRegular, bodyExtraSmallRegular, bodyExtraSmallMedium, bodyExtraSmallBold,
        bodyExtraSmallCaption, bodyExtraSmallCaption, bodyExtraSmallBoldCaption, bodyExtraSmallMediumCaption,
        bodyTinyCaptionRegular, bodyTinyCaptionRegular, bodyTinyCaptionMedium, bodyTinyCaptionBold,
        bodyTinyCaptionBoldCaption, bodyTinyCaptionBoldCaption, bodyTinyCaptionMediumCaption,
        bodyTinyCaptionRegularCaption,
        bodyMicroRegular, bodyMicroRegular, bodyMicroMedium, bodyMicroBold,
        bodyMicroBoldCaption, bodyMicroBoldCaption, bodyMicroMediumCaption, bodyMicroRegularCaption,
        bodyNanoRegular, bodyNanoRegular, bodyNanoMedium, bodyNanoBold,
        bodyNanoBoldCaption, bodyNanoBoldCaption, bodyNanoMediumCaption, bodyNanoRegularCaption,
        labelLargeMedium, labelLargeMedium, labelLargeBold, labelLargeRegular
    )
}

/**
 * Variant of [createTypography] that takes the display, headline and title styles from
 * [subtitleFontFamily] and the remaining styles from [labelFontFamily], [captionFontFamily]
 * and [bodyFontFamily].
 */
@Suppress("ktlint:standard:chain-method-continuation", "LongMethod")
fun createTypographyAlt(
    displayLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 23.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displayMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 26.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    displaySmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 19.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    headlineLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 28.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 24.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    titleSmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = subtitleFontFamily,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    textMediumBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodySmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = captionFontFamily,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.011.em,
            lineHeight = 18.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyExtraSmallCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyExtraSmallBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyExtraSmallMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.015.em,
            lineHeight = 16.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyTinyCaptionBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyTinyCaptionRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.025.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyMicroBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyMicroRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.027.em,
            lineHeight = 14.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    bodyNanoBoldCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoMediumCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    bodyNanoRegularCaption: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = bodyFontFamily,
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.033.em,
            lineHeight = 12.sp,
            platformStyle = defaultPlatformStyle
        ),
        true
    ),
    labelLargeMedium: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    labelLargeBold: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    ),
    labelLargeRegular: VkTextStyle = VkTextStyle(
        TextStyle(
            fontFamily = labelFontFamily,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.009.em,
            lineHeight = 20.sp,
            platformStyle = defaultPlatformStyle
        ),
        false
    )
): BaseTypography {
    // The first style of every group of three fills two slots.
    return VkTypography(
        displayLargeRegular, displayLargeRegular, displayLargeMedium, displayLargeBold,
        displayMediumRegular, displayMediumRegular, displayMediumMedium, displayMediumBold,
        displaySmallRegular, displaySmallRegular, displaySmallMedium, displaySmallBold,
        headlineLargeRegular, headlineLargeRegular, headlineLargeMedium, headlineLargeBold,
        titleLargeRegular, titleLargeRegular, titleLargeMedium, titleLargeBold,
        titleMediumRegular, titleMediumRegular, titleMediumMedium, titleMediumBold,
        titleSmallRegular, titleSmallRegular, titleSmallMedium, titleSmallBold,
        bodyLargeRegular, bodyLargeRegular, bodyLargeMedium, bodyLargeBold,
        bodyMediumRegular, bodyMediumRegular, bodyMediumMedium, bodyMediumBold,
        textLargeRegular, textLargeRegular, textLargeMedium, textLargeBold,
        textMediumRegular, textMediumRegular, textMediumMedium, textMediumBold,
        bodySmallRegular, bodySmallRegular, bodySmallMedium, bodySmallBold,
        bodyExtraSmallRegular, bodyExtraSmallRegular, bodyExtraSmallMedium, bodyExtraSmallBold,
        bodyExtraSmallCaption, bodyExtraSmallCaption, bodyExtraSmallBoldCaption, bodyExtraSmallMediumCaption,
        bodyTinyCaptionRegular, bodyTinyCaptionRegular, bodyTinyCaptionMedium, bodyTinyCaptionBold,
        bodyTinyCaptionBoldCaption, bodyTinyCaptionBoldCaption, bodyTinyCaptionMediumCaption,
        bodyTinyCaptionRegularCaption,
        bodyMicroRegular, bodyMicroRegular, bodyMicroMedium, bodyMicroBold,
        bodyMicroBoldCaption, bodyMicroBoldCaption, bodyMicroMediumCaption, bodyMicroRegularCaption,
        bodyNanoRegular, bodyNanoRegular, bodyNanoMedium, bodyNanoBold,
        bodyNanoBoldCaption, bodyNanoBoldCaption, bodyNanoMediumCaption, bodyNanoRegularCaption,
        labelLargeMedium, labelLargeMedium, labelLargeBold, labelLargeRegular
    )
}
