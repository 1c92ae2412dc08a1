/*
 * Defines the TV text styles and assembles them into the typography exposed through a static
 * composition local. Each TextStyle sets its family, size, line height and weight, gets its letter
 * spacing from scaleTextUnit and shares one PlatformTextStyle. Each style is then wrapped in a
 * VkTextStyle. vkTypography copies the delegate typography with these wrappers swapped in.
 * Top-level values initialize in source order, so the shared values above the styles must stay
 * declared before them.
 */
package com.vk.tv.presentation.common.compose.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.vk.core.compose.theme.VkFonts
import com.vk.core.compose.theme.typographyFromStyles
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.VkTypography

/**
 * Passing false turns off font padding for every style in this file, because all of them share
 * this instance.
 */
private val defaultPlatformStyle: PlatformTextStyle = PlatformTextStyle(false)

/**
 * vkTypography starts from this base typography, which must stay declared above vkTypography so
 * that it is initialized when the copy runs.
 */
private val platformTypography: VkTypography = typographyFromStyles()
public val typography: VkTvTypographyDelegate = VkTvTypographyDelegate(platformTypography)

// Returns the given size scaled by a percentage (scale / 100).
public fun scaleTextUnit(unit: TextUnit, scale: Float = defaultScaleFactor(unit)): TextUnit {
    // Multiplies before dividing: scaleTextUnit(24.sp, 5f) gives 24 * 5 / 100 = 1.2.sp, and with
    // the default factor of 0 it gives 0.sp.
    return unit * scale / 100f
}

/**
 * Returns 0 for any unit, so every style below that relies on this default ends up with a letter
 * spacing of 0.sp.
 */
public fun defaultScaleFactor(textUnit: TextUnit): Float = 0.0F

/**
 * Each style passes the result of one single-letter call on this companion as its fontWeight.
 */
private val fontWeights = FontWeight.Companion

/**
 * The extraBold and bold styles share family, size, line height and spacing, and differ only in
 * the fontWeight call.
 */
private val extraBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.medium,
    fontSize = 24.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 28.sp,
    letterSpacing = scaleTextUnit(24.sp),
    platformStyle = defaultPlatformStyle
)

private val extraBoldTvTextStyle: VkTextStyle = VkTextStyle(extraBoldTextStyle)

private val boldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.medium,
    fontSize = 24.sp,
    fontWeight = fontWeights.b(),
    lineHeight = 28.sp,
    letterSpacing = scaleTextUnit(24.sp),
    platformStyle = defaultPlatformStyle
)

private val boldTvTextStyle: VkTextStyle = VkTextStyle(boldTextStyle)

/**
 * The medium group is 21.sp yet scales its spacing from 22.sp. With the default factor of 0 both
 * yield 0.sp, but a nonzero factor makes them differ: 2f gives 0.44.sp instead of 0.42.sp.
 */
private val mediumTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.medium,
    fontSize = 21.sp,
    fontWeight = fontWeights.e(),
    lineHeight = 27.sp,
    letterSpacing = scaleTextUnit(22.sp),
    platformStyle = defaultPlatformStyle
)

private val mediumTvTextStyle: VkTextStyle = VkTextStyle(mediumTextStyle)

private val mediumBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.medium,
    fontSize = 21.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 27.sp,
    letterSpacing = scaleTextUnit(22.sp),
    platformStyle = defaultPlatformStyle
)

private val mediumBoldTvTextStyle: VkTextStyle = VkTextStyle(mediumBoldTextStyle)

private val mediumExtraBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.medium,
    fontSize = 21.sp,
    fontWeight = fontWeights.b(),
    lineHeight = 27.sp,
    letterSpacing = scaleTextUnit(22.sp),
    platformStyle = defaultPlatformStyle
)

private val mediumExtraBoldTvTextStyle: VkTextStyle = VkTextStyle(mediumExtraBoldTextStyle)

/**
 * The regular, semibold and extraBoldLargeTitle styles all use the caption family at 18.sp over
 * 22.sp and differ only in the fontWeight call.
 */
private val regularTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.caption,
    fontSize = 18.sp,
    fontWeight = fontWeights.e(),
    lineHeight = 22.sp,
    letterSpacing = scaleTextUnit(18.sp),
    platformStyle = defaultPlatformStyle
)

private val regularTvTextStyle: VkTextStyle = VkTextStyle(regularTextStyle)

private val semiBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.caption,
    fontSize = 18.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 22.sp,
    letterSpacing = scaleTextUnit(18.sp),
    platformStyle = defaultPlatformStyle
)

private val semiBoldTvTextStyle: VkTextStyle = VkTextStyle(semiBoldTextStyle)

private val extraBoldLargeTitleTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.caption,
    fontSize = 18.sp,
    fontWeight = fontWeights.f(),
    lineHeight = 22.sp,
    letterSpacing = scaleTextUnit(18.sp),
    platformStyle = defaultPlatformStyle
)

private val extraBoldLargeTitleTvTextStyle: VkTextStyle = VkTextStyle(
    textStyle = extraBoldLargeTitleTextStyle
)

/**
 * extraSmall and small are both 15.sp in the small family and differ only in line height, 20.sp
 * versus 18.sp.
 */
private val extraSmallTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.small,
    fontSize = 15.sp,
    fontWeight = fontWeights.e(),
    lineHeight = 20.sp,
    letterSpacing = scaleTextUnit(15.sp),
    platformStyle = defaultPlatformStyle
)

private val extraSmallTvTextStyle: VkTextStyle = VkTextStyle(extraSmallTextStyle)

private val extraSmallBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.small,
    fontSize = 15.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 20.sp,
    letterSpacing = scaleTextUnit(15.sp),
    platformStyle = defaultPlatformStyle
)

private val extraSmallBoldTvTextStyle: VkTextStyle = VkTextStyle(extraSmallBoldTextStyle)

private val smallTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.small,
    fontSize = 15.sp,
    fontWeight = fontWeights.e(),
    lineHeight = 18.sp,
    letterSpacing = scaleTextUnit(15.sp),
    platformStyle = defaultPlatformStyle
)

private val smallTvTextStyle: VkTextStyle = VkTextStyle(smallTextStyle)

private val smallBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.small,
    fontSize = 15.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 18.sp,
    letterSpacing = scaleTextUnit(15.sp),
    platformStyle = defaultPlatformStyle
)

private val smallBoldTvTextStyle: VkTextStyle = VkTextStyle(smallBoldTextStyle)

private val smallExtraBoldTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.small,
    fontSize = 15.sp,
    fontWeight = fontWeights.b(),
    lineHeight = 18.sp,
    letterSpacing = scaleTextUnit(15.sp),
    platformStyle = defaultPlatformStyle
)

private val smallExtraBoldTvTextStyle: VkTextStyle = VkTextStyle(smallExtraBoldTextStyle)

/**
 * These 12.sp styles use the large family and fill the large slots of vkTypography.
 */
private val extraSmallLightTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.large,
    fontSize = 12.sp,
    fontWeight = fontWeights.e(),
    lineHeight = 15.sp,
    letterSpacing = scaleTextUnit(12.sp),
    platformStyle = defaultPlatformStyle
)

private val extraSmallLightTvTextStyle: VkTextStyle = VkTextStyle(extraSmallLightTextStyle)

private val extraSmallRegularTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.large,
    fontSize = 12.sp,
    fontWeight = fontWeights.d(),
    lineHeight = 15.sp,
    letterSpacing = scaleTextUnit(12.sp),
    platformStyle = defaultPlatformStyle
)

private val extraSmallRegularTvTextStyle: VkTextStyle = VkTextStyle(extraSmallRegularTextStyle)

private val extraSmallMediumTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.large,
    fontSize = 12.sp,
    fontWeight = fontWeights.f(),
    lineHeight = 15.sp,
    letterSpacing = scaleTextUnit(12.sp),
    platformStyle = defaultPlatformStyle
)

private val extraSmallMediumTvTextStyle: VkTextStyle = VkTextStyle(extraSmallMediumTextStyle)

/**
 * smallLight has the same family, size, weight and line height as extraSmallMedium, and its
 * wrapper differs only by the extra argument below.
 */
private val smallLightTextStyle: TextStyle = TextStyle(
    fontFamily = VkFonts.large,
    fontSize = 12.sp,
    fontWeight = fontWeights.f(),
    lineHeight = 15.sp,
    letterSpacing = scaleTextUnit(12.sp),
    platformStyle = defaultPlatformStyle
)

/**
 * This is the only wrapper built with a second argument, true.
 */
private val smallLightTvTextStyle: VkTextStyle = VkTextStyle(smallLightTextStyle, true)
/**
 * Copies the delegate typography with these wrappers. Slot names do not follow the style names:
 * for example, largeLight takes extraSmallLight and titleSmallRegular takes extraSmall. The result
 * is cast, so a copy that is not a VkTvTypography throws a ClassCastException when this file
 * initializes.
 */
internal val vkTypography: VkTvTypography = typography.copy(
    extraBold = extraBoldTvTextStyle,
    bold = boldTvTextStyle,
    medium = mediumTvTextStyle,
    regular = regularTvTextStyle,
    semibold = semiBoldTvTextStyle,
    mediumBold = mediumBoldTvTextStyle,
    mediumExtrabold = mediumExtraBoldTvTextStyle,
    smallRegular = smallTvTextStyle,
    smallBold = smallBoldTvTextStyle,
    smallExtrabold = smallExtraBoldTvTextStyle,
    largeLight = extraSmallLightTvTextStyle,
    largeMedium = extraSmallMediumTvTextStyle,
    largeRegular = extraSmallRegularTvTextStyle,
    smallLight = smallLightTvTextStyle,
    titleSmallRegular = extraSmallTvTextStyle,
    titleSmallExtrabold = extraSmallBoldTvTextStyle,
    titleLargeExtrabold = extraBoldLargeTitleTvTextStyle
) as VkTvTypography

/**
 * Static local whose default is vkTypography; providing a new value recomposes the whole subtree
 * under its provider.
 */
internal val VkTypography: ProvidableCompositionLocal<VkTvTypography> = staticCompositionLocalOf { vkTypography }
