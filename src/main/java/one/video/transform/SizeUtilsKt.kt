/*
 * Null-tolerant Size helpers: a size is valid when both dimensions are positive, and its ratio is
 * width over height, or 1 otherwise.
 */
package one.video.transform

import android.util.Size

val Size?.isValid: Boolean get() = this.hasPositiveDimensions()

val Size?.aspectRatio: Float get() = this.ratio()

fun Size?.hasPositiveDimensions(): Boolean {
    return this != null && width > 0 && height > 0
}

fun Size?.ratio(): Float {
    if (this?.hasPositiveDimensions() == true) {
        return width / height.toFloat()
    }

    return 1f
}
