/*
 * A value type bundling a window's item and container rectangles, an optional clip rectangle,
 * corner radii, a preview size and alpha. equals and hashCode are written out because cornerRadius
 * is a FloatArray, which a data class would compare by identity. Here two instances whose radii
 * hold equal values are equal.
 */
package com.vk.photoviewer

import android.graphics.Rect
import android.graphics.RectF

internal data class WindowProperties(
    val itemRect: Rect?,
    val containerRectF: RectF,
    val clipContainerRect: Rect?,
    val cornerRadius: FloatArray,
    //Размеры изображения при котором оно полностью вписывается в rootView
    val previewWidth: Float,
    val previewHeight: Float,
    val alpha: Float
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as WindowProperties

        if (itemRect != other.itemRect) return false
        if (containerRectF != other.containerRectF) return false
        if (clipContainerRect != other.clipContainerRect) return false
        // Arrays are compared element by element, so two separate floatArrayOf(8f, 8f) count as
        // equal.
        if (!cornerRadius.contentEquals(other.cornerRadius)) return false
        if (previewWidth != other.previewWidth) return false
        if (previewHeight != other.previewHeight) return false
        return alpha == other.alpha
    }

    override fun hashCode(): Int {
        var result = itemRect?.hashCode() ?: 0
        result = 31 * result + containerRectF.hashCode()
        result = 31 * result + (clipContainerRect?.hashCode() ?: 0)
        // Hashes the array contents to match the contentEquals check, so equal radii give equal
        // hashes.
        result = 31 * result + cornerRadius.contentHashCode()
        result = 31 * result + previewWidth.hashCode()
        result = 31 * result + previewHeight.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }
}
