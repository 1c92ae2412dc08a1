/*
 * Builds ButtonColorScheme values through four numbered pairs of factories. Each plain factory
 * passes its three colors straight to the constructor, and its WithDefaults partner fills in any
 * omitted color before delegating to it. Within one WithDefaults factory all three defaults share
 * a single value. Variants One and Three share one default, while Two and Four share another.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Every color is required, and none is checked or replaced.
 */
fun createButtonColorSchemeOne(
    buttonIcon: Color,
    buttonStroke: Color,
    buttonText: Color,
): ButtonColorScheme = ButtonColorScheme(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText
)

/**
 * Named arguments let a caller override one color, such as buttonText alone, while the other two
 * keep the shared default.
 */
fun createButtonColorSchemeOneWithDefaults(
    buttonIcon: Color = Color(0xFFFFFFFF),
    buttonStroke: Color = Color(0xFFFFFFFF),
    buttonText: Color = Color(0xFFFFFFFF),
): ButtonColorScheme = createButtonColorSchemeOne(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)

/**
 * Has the same body as createButtonColorSchemeOne; the variants differ only in their WithDefaults
 * defaults.
 */
fun createButtonColorSchemeTwo(
    buttonIcon: Color,
    buttonStroke: Color,
    buttonText: Color,
): ButtonColorScheme = ButtonColorScheme(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText
)

/**
 * Its defaults match those of createButtonColorSchemeFourWithDefaults.
 */
fun createButtonColorSchemeTwoWithDefaults(
    buttonIcon: Color = Color(0xFF2688EB),
    buttonStroke: Color = Color(0xFF2688EB),
    buttonText: Color = Color(0xFF2688EB),
): ButtonColorScheme = createButtonColorSchemeTwo(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)

fun createButtonColorSchemeThree(
    buttonIcon: Color,
    buttonStroke: Color,
    buttonText: Color,
): ButtonColorScheme = ButtonColorScheme(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText
)

fun createButtonColorSchemeThreeWithDefaults(
    buttonIcon: Color = Color(0xFFFFFFFF),
    buttonStroke: Color = Color(0xFFFFFFFF),
    buttonText: Color = Color(0xFFFFFFFF),
): ButtonColorScheme = createButtonColorSchemeThree(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)

fun createButtonColorSchemeFour(
    buttonIcon: Color,
    buttonStroke: Color,
    buttonText: Color,
): ButtonColorScheme = ButtonColorScheme(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText
)

fun createButtonColorSchemeFourWithDefaults(
    buttonIcon: Color = Color(0xFF2688EB),
    buttonStroke: Color = Color(0xFF2688EB),
    buttonText: Color = Color(0xFF2688EB),
): ButtonColorScheme = createButtonColorSchemeFour(
    buttonIcon = buttonIcon,
    buttonStroke = buttonStroke,
    buttonText = buttonText,
)
