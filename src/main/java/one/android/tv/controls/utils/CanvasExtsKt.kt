/*
 * Canvas drawing helpers that take the paint first and forward to the platform draw calls, plus an
 * inclusive-range list search.
 */
package one.android.tv.controls.utils

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawRing(
    paint: Paint,
    ringColor: Int,
    backgroundColor: Int,
    radius: Float,
    ringWidth: Float,
    x: Float,
    y: Float
) {
    // The outer circle is drawn first and the inner one over it, so only a ringWidth-wide band
    // keeps ringColor; radius 20 and ringWidth 4 leave a 4-wide ring around a 16-radius disc.
    paint.color = ringColor
    drawCircle(
        x, y, radius, paint
    )
    // The shared paint is left set to backgroundColor after this returns.
    paint.color = backgroundColor
    drawCircle(
        x, y, radius - ringWidth, paint
    )
}

fun Canvas.drawCircle(
    paint: Paint,
    radius: Float,
    x: Float,
    y: Float
) {
    drawCircle(
        x, y, radius, paint
    )
}

fun Canvas.drawRoundRect(
    paint: Paint,
    start: Float,
    top: Float,
    stop: Float,
    bottom: Float,
    radius: Float
) {
    // Passing radius for both axes makes the corners circular.
    drawRoundRect(
        start,
        top,
        stop,
        bottom,
        radius,
        radius,
        paint
    )
}

/** Index of the first element in [from]..[to] that matches [predicate], or -1. */
fun <T> List<T>.indexOfFirstFrom(from: Int, to: Int, predicate: (T) -> Boolean): Int {
    if (from > to) return -1
    for (index in from..to) if (predicate(this[index])) return index
    return -1
}
