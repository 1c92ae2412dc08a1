/*
 * Four factories each build a HeaderColorScheme from one fully opaque background color with a
 * default. The secondary and quaternary factories share the same white default, 0xFFFFFFFF.
 */
package app.colors

import androidx.compose.ui.graphics.Color

fun createPrimaryHeaderColors(
    headerBackground: Color = Color(0xFF0A0A0A),
) = HeaderColorScheme(headerBackground)

fun createSecondaryHeaderColors(
    headerBackground: Color = Color(0xFFFFFFFF),
) = HeaderColorScheme(headerBackground)

fun createTertiaryHeaderColors(
    headerBackground: Color = Color(0xFF19191A),
) = HeaderColorScheme(headerBackground)

fun createQuaternaryHeaderColors(
    headerBackground: Color = Color(0xFFFFFFFF),
) = HeaderColorScheme(headerBackground)
