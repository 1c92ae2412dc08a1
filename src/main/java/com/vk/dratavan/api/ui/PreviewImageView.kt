/*
 * Image view that places its picture with an explicit matrix, so the content is cropped or fitted
 * like video. Every change of view size, image or scale type recomputes the placement.
 * VideoResizer fills an eight-float array from the view and content sizes, and that array is
 * applied to a reused Matrix set as the image matrix. Content size is the drawable's intrinsic
 * size when a drawable exists, otherwise the stored size. While forceFitMode is on, FIT replaces
 * the chosen type.
 */
package com.vk.dratavan.api.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.vk.dratavan.api.ui.VideoResizer.MatrixType
import com.vk.dratavan.api.ui.VideoResizer.VideoFitType

class PreviewImageView @JvmOverloads constructor(
    context: Context, 
    attrs: AttributeSet? = null, 
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    /**
     * Stored content size, used only while no drawable is set.
     */
    private var contentWidth: Int = 0
    private var contentHeight: Int = 0
    /**
     * When true, FIT overrides contentScaleType.
     */
    private var forceFit: Boolean = false

    /**
     * The setter recomputes the matrix immediately instead of waiting for layout.
     */
    var contentScaleType: VideoFitType = VideoFitType.CROP
        set(value) {
            field = value
            invalidateContentScaleType()
        }

    private val imageMatrix: Matrix = Matrix()

    init {
        // ImageView uses the matrix passed to setImageMatrix only in MATRIX mode.
        scaleType = ScaleType.MATRIX
        pivotX = 0.0f
        pivotY = 0.0f
    }

    fun asView(): PreviewImageView = this

    fun asBaseView(): View = this

    fun forceFillViewPort(fill: Boolean) {
        throw UnsupportedOperationException()
    }

    fun forceFitMode(fitMode: Boolean, animate: Boolean) {
        forceFit = fitMode
        invalidateContentScaleType()
    }

    fun getContentHeight(): Int {
        // A drawable's intrinsic height wins over the stored value. Drawables without one report
        // -1, which is passed on as is.
        return drawable?.intrinsicHeight ?: contentHeight
    }

    fun getContentWidth(): Int {
        return drawable?.intrinsicWidth ?: contentWidth
    }

    fun invalidateContentScaleType() {
        // Filled by calculateMatrix in IMAGE_MATRIX form, then converted into imageMatrix by
        // applyMatrix.
        val cropMatrix = FloatArray(8)
        val scaleType = if (forceFit) VideoFitType.FIT else contentScaleType
        // Before the first layout, width and height are 0. onSizeChanged repeats this with the
        // real size.
        VideoResizer.instance.calculateMatrix(
            dst = cropMatrix,
            fit = scaleType,
            mode = MatrixType.IMAGE_MATRIX,
            viewWidth = width,
            viewHeight = height,
            videoWidth = getContentWidth(),
            videoHeight = getContentHeight()
        )
        VideoResizer.instance.applyMatrix(matrix = imageMatrix, cropMatrix = cropMatrix)

        setImageMatrix(imageMatrix)
        invalidate()
    }

    /**
     * Recompute whenever layout gives the view a new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        invalidateContentScaleType()
    }

    /**
     * The size is stored before the type changes, so the setter's recomputation already sees the
     * new size. If the type is unchanged, nothing is recomputed here.
     */
    fun setContentScaleTypeAndSize(width: Int, height: Int, videoFitType: VideoFitType) {
        contentWidth = width
        contentHeight = height
        if (contentScaleType != videoFitType) {
            contentScaleType = videoFitType
        }
    }

    /**
     * Does not recompute. The new size takes effect at the next size, image or scale-type change.
     */
    fun setContentSize(width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
    }

    /**
     * Each way of setting an image recomputes, because a new intrinsic size changes the matrix.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        invalidateContentScaleType()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        // May be called from the superclass constructor before fields are initialized
        @Suppress("SENSELESS_COMPARISON")
        if (imageMatrix != null) {
            invalidateContentScaleType()
        }
    }

    override fun setImageResource(resId: Int) {
        super.setImageResource(resId)
        invalidateContentScaleType()
    }
}
