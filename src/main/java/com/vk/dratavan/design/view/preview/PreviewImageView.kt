/*
 * An ImageView that always draws through an image matrix computed by VideoResizer from the view
 * size, the content size and a fit type, CROP by default. The content size is the drawable's
 * intrinsic size, or the stored values from setContentSize while no drawable is set. Each resize,
 * image setter and fit-type change rebuilds the matrix and redraws. setContentSize does not
 * rebuild it, so a rebuild must be triggered separately.
 */
package com.vk.dratavan.design.view.preview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.dratavan.api.ui.VideoResizer
import contentscale.ContentScalable

/**
 * Оверрайд ImageView, умеющий растягивать исходный контент с использованием [VideoResizer]
 *
 * @see VideoResizer
 */
class PreviewImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), ContentScalable {

    // Размер контента, используемый, пока не задан drawable
    @JvmField
    var storedContentWidth = 0

    @JvmField
    var storedContentHeight = 0

    override val contentWidth: Int
        get() = drawable?.intrinsicWidth ?: storedContentWidth

    override val contentHeight: Int
        get() = drawable?.intrinsicHeight ?: storedContentHeight

    @JvmField
    var fitType = VideoResizer.VideoFitType.CROP

    @JvmField
    val transformMatrix = Matrix()

    var contentScaleType: VideoResizer.VideoFitType
        get() = fitType
        set(type) {
            fitType = type
            invalidateContentScaleType()
        }

    init {
        // MATRIX makes ImageView draw with imageMatrix; other scale types would ignore the
        // computed transform.
        scaleType = ImageView.ScaleType.MATRIX
        // A zero pivot anchors view-level scale and rotation at the top-left corner.
        pivotX = 0f
        pivotY = 0f
    }

    /**
     * Заново пересчитывает матрицу трансформации изображения.
     */
    fun invalidateContentScaleType() {
        // VideoResizer fills eight values from the fit type and both sizes, then writes them into
        // the one reused transformMatrix.
        FloatArray(8).apply {
            VideoResizer.fillMatrixValues(this, fitType, VideoResizer.MatrixType.IMAGE_MATRIX, width, height, contentWidth, contentHeight)
            VideoResizer.applyMatrixValues(transformMatrix, this)
        }
        imageMatrix = transformMatrix
        invalidate()
    }

    /**
     * The view's width and height feed the matrix, so any resize requires a rebuild.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateContentScaleType()
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        invalidateContentScaleType()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // May be called from the superclass constructor before fields are initialized
        @Suppress("SENSELESS_COMPARISON")
        if (transformMatrix != null) {
            invalidateContentScaleType()
        }
    }

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        invalidateContentScaleType()
    }

    /**
     * The stored size matters only while drawable is null.
     */
    override fun setContentSize(width: Int, height: Int) {
        storedContentWidth = width
        storedContentHeight = height
    }

    override fun asView(): PreviewImageView {
        return this
    }
}
