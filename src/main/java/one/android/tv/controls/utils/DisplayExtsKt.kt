/*
 * Converts dp to pixels by multiplying by the display density, so with density 2, 8 dp gives 16
 * px.
 */
package one.android.tv.controls.utils

import android.view.View

fun View.dpToPx(value: Float): Float {
    val scale = resources.displayMetrics.density
    return value * scale
}

fun View.dpToPx(value: Int): Float {
    val scale = resources.displayMetrics.density
    return value * scale
}
