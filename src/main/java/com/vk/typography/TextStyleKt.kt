/*
 * Applies fonts to a Paint or TextView from a FontFamily, a font name or a ready FontStyle:
 * typeface, letter spacing and, unless told not to, text size. When no size is passed, the
 * target's current text size is converted to sp to choose the font, and the DO_NOT_CHANGE_SIZE
 * flag leaves that size untouched. A size of zero or below falls back to 13 sp.
 */
package com.vk.typography

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView
import com.vk.core.util.Screen

/**
 * Fallback sp size used when the given or current size is not positive.
 */
private const val DEFAULT_FONT_SIZE = 13f

fun pxToSp(f: Float): Float = Screen.pxToSp(f)
fun spToPx(f: Float): Float = Screen.spToPx(f)

/**
 *
 * @param paint [Paint], к которому следует применить фонт
 * @param context [Context], от которого нужно получить ресурсы для шрифтов
 * @param fontFamily [FontFamily] используемое семейство шрифтов
 * @param size размер шрифта (в sp). Если передать null,
 * то будет использован размер, которого уже имеет шрифт
 */
fun Paint.setPaintFont(
    context: Context,
    fontFamily: FontFamily,
    size: Float? = null
) = applyPaintFont(
    context = context,
    fontFamily = fontFamily,
    size = size
)

/**
 * When size is null the paint's textSize is left as is. When a size is given, even a non-positive
 * one, textSize is set. Example: size -1f in PX gives sure 13 and textSize 13 px.
 */
fun Paint.applyPaintFont(
    context: Context,
    fontFamily: FontFamily = FontFamily.REGULAR,
    size: Float? = null,
    sizeUnit: TextSizeUnit = TextSizeUnit.SP
) {
    val defaultSize = size == null
    // The fallback size comes from pxToSp, so it is always in sp; the caller's unit is honoured
    // only for an explicit size.
    val localSizeUnit = sizeUnit.takeIf { !defaultSize } ?: TextSizeUnit.SP
    val localSize = size
        ?: pxToSp(textSize)
    val sure = localSize.takeIf { it > 0 }
        ?: DEFAULT_FONT_SIZE
    val style = FontStyle.fromFamilySize(context, fontFamily, sure, localSizeUnit)
    typeface = style.typeface
    letterSpacing = style.letterSpacing
    if (!defaultSize) {
        val newSize = when (localSizeUnit) {
            TextSizeUnit.SP -> spToPx(sure)
            TextSizeUnit.PX -> sure
        }
        textSize = newSize
    }
}

/**
 * Same resolution as applyPaintFont but by font name and Typeface style; the size decision is
 * passed on as a flag.
 */
fun applyPaintFontName(
    paint: Paint,
    context: Context,
    name: String,
    style: Int,
    size: Float? = null,
    sizeUnit: TextSizeUnit = TextSizeUnit.SP
) {
    val flag = if (size == null) TextFlag.DO_NOT_CHANGE_SIZE.flag else 0
    val localSizeUnit = sizeUnit.takeIf { size != null } ?: TextSizeUnit.SP
    val localSize = size
        ?: pxToSp(paint.textSize)
    val sure = localSize.takeIf { it > 0 }
        ?: DEFAULT_FONT_SIZE
    val style = FontStyle.fromName(context, name, style, sure, localSizeUnit)
    paint.applyPaintFontStyle(style, flag)
}

/**
 * Paint.textSize is in pixels, so an SP size is converted with spToPx first.
 */
fun Paint.applyPaintFontStyle(fontStyle: FontStyle, flags: Int = 0) {
    typeface = fontStyle.typeface
    letterSpacing = fontStyle.letterSpacing
    // Infix and binds tighter than ==, so this tests the bit: DO_NOT_CHANGE_SIZE is 2, so flags 2
    // skips the size and 0 applies it.
    if (flags and TextFlag.DO_NOT_CHANGE_SIZE.flag == 0) {
        val size = when (fontStyle.sizeUnit) {
            TextSizeUnit.SP -> spToPx(fontStyle.size)
            TextSizeUnit.PX -> fontStyle.size
        }
        textSize = size
    }
}

/**
 * Changes only the family and keeps the view's current text size.
 */
fun TextView.setViewFont(
    fontFamily: FontFamily
) = applyViewFont(
    fontFamily = fontFamily
)

fun TextView.setViewFontName(
    name: String,
    style: Int
) = applyViewFontName(
    name = name,
    style = style
)

/**
 * A given size is taken as sp; null keeps the current size.
 */
fun TextView.setViewFontNameSize(
    name: String,
    style: Int,
    size: Float? = null
) = applyViewFontName(
    name = name,
    style = style,
    size = size
)

fun TextView.applyViewFont(
    fontFamily: FontFamily = FontFamily.REGULAR,
    size: Float? = null,
    sizeUnit: TextSizeUnit = TextSizeUnit.SP
) {
    val flag = if (size == null) TextFlag.DO_NOT_CHANGE_SIZE.flag else 0
    val localSizeUnit = sizeUnit.takeIf { size != null } ?: TextSizeUnit.SP
    val localSize = size
        ?: pxToSp(textSize)
    val sure = localSize.takeIf { it > 0 }
        ?: DEFAULT_FONT_SIZE
    val style = FontStyle.fromFamilySize(context, fontFamily, sure, localSizeUnit)
    applyViewFontStyle(style, flag)
}

/**
 * Applies the whole style, size included, since no flags are passed.
 */
fun TextView.setViewFontStyle(fontStyle: FontStyle) {
    applyViewFontStyle(fontStyle)
}

/**
 * setTextSize receives the unit, so the TextView does the sp-to-px conversion itself instead of
 * spToPx.
 */
fun TextView.applyViewFontStyle(fontStyle: FontStyle, flags: Int = 0) {
    typeface = fontStyle.typeface
    letterSpacing = fontStyle.letterSpacing
    if (flags and TextFlag.DO_NOT_CHANGE_SIZE.flag == 0) {
        val size = when (fontStyle.sizeUnit) {
            TextSizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
            TextSizeUnit.PX -> TypedValue.COMPLEX_UNIT_PX
        }
        setTextSize(size, fontStyle.size)
    }
}

/**
 * Example: with size null and a current textSize whose sp value is 0, the font is chosen at 13 sp
 * while the view keeps its size.
 */
fun TextView.applyViewFontName(
    name: String,
    style: Int,
    size: Float? = null,
    sizeUnit: TextSizeUnit = TextSizeUnit.SP
) {
    val flag = if (size == null) TextFlag.DO_NOT_CHANGE_SIZE.flag else 0
    val localSizeUnit = sizeUnit.takeIf { size != null } ?: TextSizeUnit.SP
    val localSize = size
        ?: pxToSp(textSize)
    val sure = localSize.takeIf { it > 0 }
        ?: DEFAULT_FONT_SIZE
    val style = FontStyle.fromName(context, name, style, sure, localSizeUnit)
    applyViewFontStyle(style, flag)
}
