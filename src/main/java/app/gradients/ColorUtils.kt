/*
 * Converts color strings or packed color ints into three-float RGB arrays and drops alpha;
 * parseRgb only forwards to parseHexToRgb.
 */
package app.gradients

import android.graphics.Color

fun parseRgb(hex: String) = parseHexToRgb(hex = hex)

fun colorToRgb(color: Int) = floatArrayOf(
    Color.red(color) / 256F,
    Color.green(color) / 256F,
    Color.blue(color) / 256F,
)

fun parseHexToRgb(hex: String): FloatArray {
    // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
    val color = Color.parseColor(hex)

    return colorToRgb(color = color)
}
