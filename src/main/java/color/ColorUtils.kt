package color

import android.graphics.Color

/**
 * Color conversions for values read from vector drawable XML.
 */
object ColorUtils {

    /**
     * A 0..1 alpha as 0..255.
     */
    fun floatToAlpha(alpha: Float): Int = (alpha * 255).toInt()

    /**
     * A color written as #RGB, #ARGB, #RRGGBB or #AARRGGBB, as an ARGB int.
     */
    fun parseColor(value: String): Int {
        val hex = value.removePrefix("#")
        return when (hex.length) {
            3, 4 -> Color.parseColor("#" + hex.map { "$it$it" }.joinToString(""))
            else -> Color.parseColor(value)
        }
    }
}
