/*
 * Image view that, when topCrop is on, switches to a matrix scale type. It scales the drawable
 * evenly to cover the area inside the padding, with no translation, so anything that overflows is
 * cut off at the right or the bottom. The matrix is recomputed in setFrame and again after layout.
 */
package com.vk.imageloader.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

class VkImageViewTopCrop @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Turning this off does not restore the previous scaleType, and applyTopCropMatrix then stops
     * updating the matrix.
     */
    var topCrop: Boolean = false
        set(value) {
            field = value
            if (value) {
                scaleType = ImageView.ScaleType.MATRIX
            }
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCropMatrix()
    }

    // Scales the image to fill the view without translation, so it stays anchored at the top
    fun applyTopCropMatrix() {
        val drawable = drawable
        if (topCrop && drawable != null) {
            val matrix = imageMatrix
            val width = width - paddingLeft - paddingRight
            val height = height - paddingTop - paddingBottom
            val imageWidth = drawable.intrinsicWidth.toFloat()
            val imageHeight = drawable.intrinsicHeight.toFloat()
            // Compares aspect ratios by cross-multiplying. For a 100x200 view and a 50x50 image,
            // 10000 > 5000, so scale is 200/50 = 4 and the image, now 200px wide, overflows on the
            // right.
            val scale = if (imageWidth * height > imageHeight * width) {
                height / imageHeight
            } else {
                width / imageWidth
            }
            matrix.setScale(scale, scale)
            imageMatrix = matrix
        }
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // This runs before the frame changes, so it still sees the old size; onLayout repeats it
        // with the new size.
        applyTopCropMatrix()
        return super.setFrame(l, t, r, b)
    }
}
