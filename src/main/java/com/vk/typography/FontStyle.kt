/*
 * Holds a resolved typeface with its size, size unit and letter spacing. The companion factories
 * build one either from a FontFamily or from a font name. When the size is given in px, they
 * convert it to sp only to pick the Font, but keep the original size and unit in the result.
 * equals and hashCode treat two styles as equal when all four fields match.
 */
package com.vk.typography

import android.content.Context
import android.graphics.Typeface
import com.vk.core.util.Screen
import com.vk.core.util.TypefaceSpan

class FontStyle(
    val typeface: Typeface,
    val size: Float,
    val sizeUnit: TextSizeUnit,
    val letterSpacing: Float
) {
    /**
     * Floats are compared with compareTo, which matches Float.hashCode: NaN equals NaN, while 0f
     * and -0f differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontStyle) return false

        if (typeface != other.typeface) return false
        if (size.compareTo(other.size) != 0) return false
        if (sizeUnit != other.sizeUnit) return false
        if (letterSpacing.compareTo(other.letterSpacing) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = typeface.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + sizeUnit.hashCode()
        result = 31 * result + letterSpacing.hashCode()
        return result
    }

    /** A span that sets this style's typeface. */
    fun toSpan(): TypefaceSpan = TypefaceSpan(typeface)

    override fun toString(): String {
        return "FontStyle(typeface=$typeface, size=$size, sizeUnit=$sizeUnit, letterSpacing=$letterSpacing)"
    }

    companion object {

        /**
         * Always builds the family's style at a fixed 13 sp.
         */
        @JvmStatic
        fun fromFamily(context: Context, fontFamily: FontFamily): FontStyle {
            val font = Font.forFamily(fontFamily, 13f)
            return FontStyle(font.getTypeface(context), 13f, TextSizeUnit.SP, font.letterSpacing)
        }

        /** The style of [fontFamily] at [size] sp. */
        @JvmStatic
        fun create(context: Context, fontFamily: FontFamily, size: Float): FontStyle =
            fromFamilySize(context, fontFamily, size, TextSizeUnit.SP)

        /**
         * Example: for 26 px where Screen.pxToSp(26f) returns 13f, the font is looked up with 13
         * but the result stores size 26 and unit PX.
         */
        fun fromFamilySize(
            context: Context,
            fontFamily: FontFamily,
            size: Float,
            sizeUnit: TextSizeUnit
        ): FontStyle {
            val fontSize = when (sizeUnit) {
                TextSizeUnit.SP -> size
                TextSizeUnit.PX -> Screen.pxToSp(size)
            }
            val font = Font.forFamily(fontFamily, fontSize)
            return FontStyle(font.getTypeface(context), size, sizeUnit, font.letterSpacing)
        }

        /**
         * style is an android Typeface style such as Typeface.BOLD. Typeface.create derives a
         * styled typeface from the named font's base typeface.
         */
        @JvmStatic
        fun fromName(
            context: Context,
            name: String,
            style: Int,
            size: Float = 13f,
            sizeUnit: TextSizeUnit = TextSizeUnit.SP
        ): FontStyle {
            val fontSize = when (sizeUnit) {
                TextSizeUnit.SP -> size
                TextSizeUnit.PX -> Screen.pxToSp(size)
            }
            val font = Font.forName(name, fontSize)
            return FontStyle(Typeface.create(font.getTypeface(context), style), size, sizeUnit, font.letterSpacing)
        }
    }
}
