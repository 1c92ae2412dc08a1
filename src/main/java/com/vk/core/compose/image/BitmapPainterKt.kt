/*
 * Wraps an Android bitmap as an ImageBitmap and returns a painter that draws it.
 */
package com.vk.core.compose.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

fun Bitmap.bitmapPainter(): BitmapPainter {
    val bitMap = this
    return BitmapPainter(bitMap.asImageBitmap())
}
