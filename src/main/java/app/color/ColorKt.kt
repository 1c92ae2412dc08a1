/*
 * Two factories wrap a single color into a SegmentedColorScheme, each with its own default color.
 */
package app.color

import androidx.compose.ui.graphics.Color

fun primarySegmentedColorScheme(
    primary: Color = Color(0xFF626364),
) = SegmentedColorScheme(primary)

fun surfaceSegmentedColorScheme(
    surfaceBlendTransparent: Color = Color(0xFFFFFFFF),
) = SegmentedColorScheme(surfaceBlendTransparent)
