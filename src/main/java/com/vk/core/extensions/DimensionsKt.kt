/*
 * Unit conversions that use the system display density, read lazily once and then cached.
 */
package com.vk.core.extensions

import android.content.res.Resources

private val density = lazy { Resources.getSystem().displayMetrics.density }
val currentDensity: Float by density

fun dpToPx(dp: Float): Float {
    return dp * currentDensity
}

/**
 * Truncates toward zero: 3 dp at density 2.625 gives 7.875, returned as 7.
 */
fun dpToPx(dp: Int): Int {
    return (dp * currentDensity).toInt()
}

fun dpToPxFloat(dp: Int): Float {
    return dp * currentDensity
}

fun pxToDp(px: Int): Float {
    return px / currentDensity
}

private val scaledDensity = lazy { Resources.getSystem().displayMetrics.scaledDensity }
val currentScaledDensity: Float by scaledDensity

fun spToPx(sp: Int): Int {
    return (sp * currentScaledDensity).toInt()
}
