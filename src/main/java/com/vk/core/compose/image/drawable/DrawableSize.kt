/*
 * Converts a drawable's intrinsic width and height to a Size, giving Size.Unspecified when either
 * is negative.
 */
package com.vk.core.compose.image.drawable

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size

/**
 * Computes the intrinsic size of [this].
 */
internal val Drawable.intrinsicSize: Size
    get() = if (intrinsicWidth >= 0 && intrinsicHeight >= 0) {
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    } else {
        Size.Unspecified
    }
