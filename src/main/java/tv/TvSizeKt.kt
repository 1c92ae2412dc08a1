/*
 * Derives an aspect ratio from a TvSize; it is undefined if either side is zero.
 */
package tv

fun TvSize.aspectRatioOf(): TvAspectRatio {
    if (height == 0 || width == 0) return TvAspectRatio.undefined
    return ratioOf(width, height)
}

val TvSize.isEmpty: Boolean
    get() = height <= 0 || width <= 0
