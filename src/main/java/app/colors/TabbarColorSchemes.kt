/*
 * Builds TabbarColorScheme values through four numbered factory pairs. The plain factory wraps the
 * given inactive-text color, and its WithDefaults partner supplies a default when no color is
 * passed, then delegates. Each of the four variants has its own distinct default.
 */
package app.colors

import androidx.compose.ui.graphics.Color

/**
 * Takes the color as given, with no check or fallback.
 */
fun createTabbarColorSchemeOne(
    tabbarTextInactive: Color,
): TabbarColorScheme = TabbarColorScheme(
    tabbarTextInactive = tabbarTextInactive
)

/**
 * With no arguments this returns the variant's default; passing a color makes it identical to
 * createTabbarColorSchemeOne.
 */
fun createTabbarColorSchemeOneWithDefaults(
    tabbarTextInactive: Color = Color(0xFF707070),
): TabbarColorScheme = createTabbarColorSchemeOne(
    tabbarTextInactive = tabbarTextInactive,
)

fun createTabbarColorSchemeTwo(
    tabbarTextInactive: Color,
): TabbarColorScheme = TabbarColorScheme(
    tabbarTextInactive = tabbarTextInactive
)

fun createTabbarColorSchemeTwoWithDefaults(
    tabbarTextInactive: Color = Color(0xFFADADAD),
): TabbarColorScheme = createTabbarColorSchemeTwo(
    tabbarTextInactive = tabbarTextInactive,
)

fun createTabbarColorSchemeThree(
    tabbarTextInactive: Color,
): TabbarColorScheme = TabbarColorScheme(
    tabbarTextInactive = tabbarTextInactive
)

fun createTabbarColorSchemeThreeWithDefaults(
    tabbarTextInactive: Color = Color(0xFF76787A),
): TabbarColorScheme = createTabbarColorSchemeThree(
    tabbarTextInactive = tabbarTextInactive,
)

fun createTabbarColorSchemeFour(
    tabbarTextInactive: Color,
): TabbarColorScheme = TabbarColorScheme(
    tabbarTextInactive = tabbarTextInactive
)

fun createTabbarColorSchemeFourWithDefaults(
    tabbarTextInactive: Color = Color(0xFF99A2AD),
): TabbarColorScheme = createTabbarColorSchemeFour(
    tabbarTextInactive = tabbarTextInactive,
)
