/*
 * Four factories build a LinkColorScheme by forwarding one color. All four defaults are the same
 * opaque 0xFFFFFFFF, so the variants give different results only when a caller passes an argument.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public fun createLinkColorScheme(
    linkContrast: Color = Color(0xFFFFFFFF)
): LinkColorScheme = LinkColorScheme(
    linkContrast = linkContrast
)

public fun createLinkColorSchemeAlt(
    linkContrast: Color = Color(0xFFFFFFFF)
): LinkColorScheme = LinkColorScheme(
    linkContrast = linkContrast
)

public fun createLinkColorSchemeSecondary(
    linkContrast: Color = Color(0xFFFFFFFF)
): LinkColorScheme = LinkColorScheme(
    linkContrast = linkContrast
)

public fun createLinkColorSchemeTertiary(
    linkContrast: Color = Color(0xFFFFFFFF)
): LinkColorScheme = LinkColorScheme(
    linkContrast = linkContrast
)
