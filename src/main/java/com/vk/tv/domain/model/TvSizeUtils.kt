/*
 * Derives aspect ratio and a validity check from a TvSize's width and height.
 */
package com.vk.tv.domain.model

fun TvSize.getAspectRatio(): Float {
    // A zero side returns the undefined ratio instead of dividing by zero, while 1920x1080 gives
    // about 1.78.
    return if (height == 0 || width == 0) {
        TvRatio.undefined.value
    } else {
        width.toFloat() / height.toFloat()
    }
}

fun TvSize.isInvalid() = height <= 0 || width <= 0
