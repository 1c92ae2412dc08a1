package com.vk.core.compose.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter

/**
 * Возвращает [BitmapPainter] построенный из изображения [Bitmap]
 */
public fun Bitmap.toPainter(): BitmapPainter = BitmapPainter(asImageBitmap())
