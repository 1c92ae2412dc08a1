/*
 * Top-level wrappers that take the context as an argument and reach the Context extensions.
 * Several names lead to the same call: resolveColor and themeColor resolve a theme color, and the
 * four drawable functions all call getDrawableCompat.
 */
package com.vk.core.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.PluralsRes

@ColorInt
fun resolveColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

@ColorInt
fun themeColor(context: Context, @AttrRes attr: Int): Int = context.resolveColor(attr)

fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

fun drawable(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

fun loadDrawable(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = context.getDrawableCompat(id)

fun quantityString(context: Context, @PluralsRes id: Int, count: Int): String = context.quantityString(id, count)

/**
 * Converts dp using the system display density, rounded: 3 dp at density 2.75 gives 8 px.
 */
fun dpToPxInt(dp: Int): Int = dp.dp

fun dp(dp: Int): Int = dp.dp
