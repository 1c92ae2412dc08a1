/*
 * Adds ratio and emptiness checks to SizeImage.
 */
@file:JvmName("SizeImageKt")

package one.android.tv.domain.entity

/**
 * Ratio of the size
 */
val SizeImage.ratio: Ratio
    get() = if (width != 0 && height != 0) {
        // e.g. 1920x1080 gives about 1.78.
        Ratio(width, height)
    } else {
        // Zero in either dimension gives NaN instead of throwing.
        Ratio.Unspecified
    }

val SizeImage.isEmpty: Boolean inline get() = width <= 0 || height <= 0
