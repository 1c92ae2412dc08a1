/*
 * Four factory functions build an ImageColorScheme. Each only forwards its three parameters by
 * name, and the four differ only in their default colors. Any argument a caller passes replaces
 * that default without a check.
 */
package app.colors

import androidx.compose.ui.graphics.Color

public fun createImageColorScheme(
    imageBorderAlpha: Color = Color(0x1CFFFFFF),
    imagePlaceholder: Color = Color(0xFF242424),
    imagePlaceholderAlpha: Color = Color(0x1CF6F6F6)
): ImageColorScheme = ImageColorScheme(
    imageBorderAlpha = imageBorderAlpha,
    imagePlaceholder = imagePlaceholder,
    imagePlaceholderAlpha = imagePlaceholderAlpha
)

public fun createImageColorSchemeAlt(
    imageBorderAlpha: Color = Color(0x14000000),
    imagePlaceholder: Color = Color(0xFFF3F3F3),
    imagePlaceholderAlpha: Color = Color(0x0F212121)
): ImageColorScheme = ImageColorScheme(
    imageBorderAlpha = imageBorderAlpha,
    imagePlaceholder = imagePlaceholder,
    imagePlaceholderAlpha = imagePlaceholderAlpha
)

/**
 * These defaults use Color's red, green, blue, alpha form, where alpha runs from 0 to 255. Alpha
 * 20 is 0x14 in hex, so this white border default has lower alpha than the first factory's 0x1C,
 * which is 28.
 */
public fun createImageColorSchemeSecondary(
    imageBorderAlpha: Color = Color(255, 255, 255, 20),
    imagePlaceholder: Color = Color(0xFF2A2B2C),
    imagePlaceholderAlpha: Color = Color(241, 247, 255, 20)
): ImageColorScheme = ImageColorScheme(
    imageBorderAlpha = imageBorderAlpha,
    imagePlaceholder = imagePlaceholder,
    imagePlaceholderAlpha = imagePlaceholderAlpha
)

/**
 * Color(0, 0, 0, 20) equals the Alt factory's border default 0x14000000, because alpha 20 is 0x14.
 */
public fun createImageColorSchemeTertiary(
    imageBorderAlpha: Color = Color(0, 0, 0, 20),
    imagePlaceholder: Color = Color(0xFFF2F3F5),
    imagePlaceholderAlpha: Color = Color(0, 28, 61, 20)
): ImageColorScheme = ImageColorScheme(
    imageBorderAlpha = imageBorderAlpha,
    imagePlaceholder = imagePlaceholder,
    imagePlaceholderAlpha = imagePlaceholderAlpha
)
