/*
 * Converts dp to pixels with the system display density, which is read once, lazily, on first use.
 */
package app.dimens2

import android.content.res.Resources

val densityHolder = lazy { Resources.getSystem().displayMetrics.density }
val density get() = densityHolder.value

fun dpToPx(dp: Float): Float {
    return density * dp
}

fun dpToPx(dp: Int): Int {
    // The result is truncated, so 3 dp at density 2.75 gives 8.25, returned as 8.
    return (density * dp).toInt()
}
