/*
 * Builds a VkTypography, as a TypographyImpl, from a fixed table of Compose text styles, with two
 * builders that differ in sizes, weights, font families and letter spacing. Each builder has one
 * parameter per style, and its default wraps a TextStyle in a VkTextStyle, so callers can override
 * any style by name and keep the rest. Both builders pass their styles positionally into the same
 * 33 TypographyImpl slots, so the argument order is what ties each style to a slot. Every default
 * uses the shared platformStyle. Default expressions are evaluated on each call, so nothing is
 * cached between calls.
 */
package com.vk.core.compose.theme

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.vk.core.compose.theme.text.TypographyImpl
import com.vk.core.compose.theme.text.VkTextStyle
import com.vk.core.compose.theme.text.VkTypography
import com.vk.core.compose.theme.text.VkTypographyProvider
import androidx.compose.ui.unit.sp

/**
 * One instance is shared by every style that sets platformStyle. PlatformTextStyle(false) turns
 * off Android's includeFontPadding, so no extra font padding is added on top of the lineHeight.
 * The 15sp styles, for example, keep their 20sp line height. A style built without it
 * falls back to the TextStyle default instead, so its
 * vertical size can differ from its neighbours at the same font size.
 */
@JvmField
val platformStyle = PlatformTextStyle(false)

/**
 * Takes 23 styles but fills 33 slots, so some slots receive the same VkTextStyle instance. m16
 * feeds slots 10, 11, 13 and 14, l16 feeds slots 9 and 12, and l28 feeds slots 2 and 3. Overriding
 * one parameter therefore changes every slot it feeds, so passing a custom m16 alters four slots
 * at once. Caps styles sit in slots 24, 29, 31 and 33. Letter spacing is a fixed sp value per
 * style, and the five styles from leg34 to m20 leave it unset. All families are VkFonts.base
 * except leg34, which uses VkFonts.medium at 23sp over a 28sp line.
 */
fun typographyFromStyles(
    leg34: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 23.sp,
                lineHeight = 28.sp,
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    l28: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    l24: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                lineHeight = 28.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    l20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    s20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                letterSpacing = 0.38.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    l16: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.1.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m16: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.1.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    s15: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m15: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                lineHeight = 20.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    l14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    s14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    l13: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m13: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    m13_caps: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    s12: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m12: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    s12_caps: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = 0.2.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    l11: VkTextStyle =
        VkTextStyle(
            TextStyle(
                letterSpacing = 0.3.sp,
                fontSize = 11.sp,
                lineHeight = 14.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    m11_caps: VkTextStyle =
        VkTextStyle(
            TextStyle(
                letterSpacing = 0.3.sp,
                fontSize = 11.sp,
                lineHeight = 14.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    l9: VkTextStyle =
        VkTextStyle(
            TextStyle(
                letterSpacing = 0.3.sp,
                fontSize = 9.sp,
                lineHeight = 12.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    s9_caps: VkTextStyle =
        VkTextStyle(
            TextStyle(
                letterSpacing = 0.3.sp,
                fontSize = 9.sp,
                lineHeight = 12.sp,
                fontFamily = VkFonts.base,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
): VkTypography = TypographyImpl(
    // Several typography slots share the same style.
    leg34,
    l28,
    l28,
    l24,
    l20,
    m20,
    m20,
    s20,
    l16,
    m16,
    m16,
    l16,
    m16,
    m16,
    s15,
    m15,
    m15,
    l14,
    m14,
    m14,
    s14,
    l13,
    m13,
    m13_caps,
    m13,
    s12,
    m12,
    m12,
    s12_caps,
    l11,
    m11_caps,
    l9,
    s9_caps,
)

/**
 * Takes 33 styles and passes each exactly once, so an override affects only its own slot. The
 * parameters are declared k13 then k13_CAPS but passed as k13_CAPS then k13, which keeps the caps
 * style in slot 24 and the plain one in slot 25, as in typographyFromStyles. The same ordering
 * puts caps styles in slots 29, 31 and 33. Every style except leg34 takes its spacing from
 * VkTypographyProvider.letterSpacing with its own font size. Font families change with size:
 * VkFonts.medium for 20 to 24sp, caption for 16 to 17sp, small for 14 to 15sp and large for 9 to
 * 13sp.
 */
fun typographyFromStylesExtended(
    leg34: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 23.sp,
                lineHeight = 28.sp,
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    l28: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                lineHeight = 28.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(24.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    t24: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                lineHeight = 28.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(24.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    s24: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 24.sp,
                lineHeight = 28.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(24.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    l20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(20.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    t20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(20.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    s20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(20.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    h20: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 20.sp,
                lineHeight = 24.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(20.sp),
                fontFamily = VkFonts.medium,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    t17: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 17.sp,
                lineHeight = 22.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(17.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l17: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 17.sp,
                lineHeight = 22.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(17.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k17: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 17.sp,
                lineHeight = 22.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(17.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    t16: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(16.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l16: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(16.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k16: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 16.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(16.sp),
                fontFamily = VkFonts.caption,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    t15: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(15.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l15: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(15.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k15: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 15.sp,
                lineHeight = 20.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(15.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    t14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(14.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(14.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(14.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    h14: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 14.sp,
                lineHeight = 18.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(14.sp),
                fontFamily = VkFonts.small,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            )
        ),
    t13: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(13.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l13: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(13.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k13: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(13.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    k13_CAPS: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 13.sp,
                lineHeight = 16.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(13.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    t12: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(12.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    l12: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(12.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Medium,
                platformStyle = platformStyle
            )
        ),
    k12: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(12.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            )
        ),
    k12_CAPS: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 12.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(12.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    t11: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 11.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(11.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    k11_CAPS: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 11.sp,
                lineHeight = 14.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(11.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.SemiBold,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
    t9: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 9.sp,
                lineHeight = 12.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(9.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Normal,
                platformStyle = platformStyle
            )
        ),
    s9_caps: VkTextStyle =
        VkTextStyle(
            TextStyle(
                fontSize = 9.sp,
                lineHeight = 12.sp,
                letterSpacing = VkTypographyProvider.letterSpacing(9.sp),
                fontFamily = VkFonts.large,
                fontWeight = FontWeight.Bold,
                platformStyle = platformStyle
            ),
            isAllCaps = true
        ),
): VkTypography = TypographyImpl(
    leg34,
    l28,
    t24,
    s24,
    l20,
    t20,
    s20,
    h20,
    t17,
    l17,
    k17,
    t16,
    l16,
    k16,
    t15,
    l15,
    k15,
    t14,
    l14,
    k14,
    h14,
    t13,
    l13,
    k13_CAPS,
    k13,
    t12,
    l12,
    k12,
    k12_CAPS,
    t11,
    k11_CAPS,
    t9,
    s9_caps,
)
