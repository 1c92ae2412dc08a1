/*
 * Four factories build a SearchColorScheme from one forwarded color, and each has its own opaque
 * default. In Color's 0xAARRGGBB form, a top byte of 0xFF means full alpha. Passing an argument
 * replaces the default without any check.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public fun createSearchColorScheme(
    searchFieldBackground: Color = Color(0xFF373737)
): SearchColorScheme = SearchColorScheme(
    searchFieldBackground = searchFieldBackground
)

public fun createSearchColorSchemeAlt(
    searchFieldBackground: Color = Color(0xFFEBEBEB)
): SearchColorScheme = SearchColorScheme(
    searchFieldBackground = searchFieldBackground
)

public fun createSearchColorSchemeSecondary(
    searchFieldBackground: Color = Color(0xFF363738)
): SearchColorScheme = SearchColorScheme(
    searchFieldBackground = searchFieldBackground
)

public fun createSearchColorSchemeTertiary(
    searchFieldBackground: Color = Color(0xFFEBEDF0)
): SearchColorScheme = SearchColorScheme(
    searchFieldBackground = searchFieldBackground
)
