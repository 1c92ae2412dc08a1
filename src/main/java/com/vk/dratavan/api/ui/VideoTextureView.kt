/*
 * Shows video in a TextureView, sizes the view through Measurer and places the picture with a
 * transform matrix that VideoResizer builds. Calls to setVideoSize, contentScaleType and
 * setControlsVisible request layout. onMeasure then measures and passes the result to
 * updateTextureMatrix, which writes into the shared Matrix m. While a PinchZoomController is
 * enabled it shares m and edits it, so unchanged measure passes only reapply m rather than
 * rebuilding it. Unless a feature flag or an Android version below O turns it off, a surface
 * listener set on attach hands the texture's Surface to a SurfaceRegistry. A crop path can also be
 * drawn as an alpha mask bitmap.
 */
package com.vk.dratavan.api.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import com.vk.core.util.measure.ScaleType
import com.vk.core.util.AndroidVersion
import kotlin.lazy
import com.vk.toggle.Features
import dratavan.player.R
import dratavan.player.VideoContentView
import measure.Measurer
import one.video.player.SurfaceRegistry
import ui.pinchzoom.PinchZoomController
import kotlin.math.min

open class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), VideoContentView {

    companion object {
        /**
         * Evaluated once, when the companion is initialised; when true, surfaceListener is null
         * and this view never passes a Surface to surfaceHolder.
         */
        val isSurfaceHolderOff = Features.Type.FEATURE_VIDEO_SURFACE_HOLDER_OFF.isEnabled()
                || !AndroidVersion.isAtLeastO()
    }

    private var maxWidth: Int = 0
    private var maxHeight: Int = 0
    /**
     * Set through setControlsVisible; when true it overrides contentScaleType with FIT for the
     * matrix and FIT_CENTER for measuring.
     */
    private var fitContent: Boolean = false
    private var centerCropUpscale = false

    /**
     * Forces the texture matrix to be recomputed on the next measure pass.
     */
    private var needsRemeasure = true

    /**
     * When set, createCropBitmap draws it as a mask; drawing transforms this same Path object in
     * place.
     */
    var cropPath: Path? = null

    /**
     * Lazy, so it is built on the first attach, after isSurfaceHolderOff is known.
     */
    private val surfaceListener by lazy {
        when (isSurfaceHolderOff) {
            true -> null
            else -> object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    // Each time the texture becomes available it is wrapped in a new Surface,
                    // which the destroy callback later releases.
                    surfaceHolder.setSurface(Surface(surface))
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                }

                // The Surface is released before it is cleared so the registry never holds a
                // released one; returning true lets TextureView release the SurfaceTexture.
                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    surfaceHolder.getSurface()?.release()
                    surfaceHolder.setSurface(null)
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
        }
    }
    /**
     * Holds the Surface of the current texture while it exists, and null after it is destroyed.
     */
    val surfaceHolder = SurfaceRegistry()
    /**
     * Stays 0 until setVideoSize gets non-zero values; while either size is 0, updateTextureMatrix
     * skips its recompute.
     */
    var videoWidth = 0
    var videoHeight = 0

    private var useMvpMatrix = false
    /**
     * A 4x4 OpenGL-style matrix, reset to identity on each full recompute.
     */
    val mvpMatrix = FloatArray(16)
    /**
     * Shared with PinchZoomController, which changes it; setTransform applies it to the view.
     */
    val m = Matrix()
    /**
     * The nine entries of a 3x3 Matrix, filled by fillMatrixValues and then copied into m.
     */
    val values = FloatArray(9)

    /**
     * Non-null only between enableRenderer(true) and enableRenderer(false).
     */
    private var renderer: PinchZoomController? = null
    override val contentView: VideoTextureView
        get() = this
    override val contentWidth: Int
        get() = videoWidth
    override val contentHeight: Int
        get() = videoHeight
    override var contentScaleType: VideoResizer.VideoFitType = VideoResizer.VideoFitType.CROP
        set(value) {
            if (field == value) return
            field = value
            renderer?.restoreZoomForFit(VideoResizer.resolveFitType(this, value))
            needsRemeasure = true
            requestLayout()
        }

    private val measureInput = Measurer.MeasureInput()
    private val measureResult = Measurer.MeasureResult()

    init {
        pivotX = 0f
        pivotY = 0f
        // Unset maxWidth or maxHeight attributes fall back to Int.MAX_VALUE, which leaves that
        // dimension uncapped.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoTextureView, defStyleAttr, 0)
        maxWidth = typedArray.getDimensionPixelSize(R.styleable.VideoTextureView_maxWidth, Int.MAX_VALUE)
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.VideoTextureView_maxHeight, Int.MAX_VALUE)
        typedArray.recycle()
    }

    fun hasCropPath() = cropPath != null

    /**
     * True only when a renderer exists and reports that it is zoomed.
     */
    fun isRendererReady() = renderer?.isZoomed ?: false

    /**
     * Scales the path, keeping its aspect, into the largest centred square of the view. Example:
     * 1080x1920 gives size 1080 and dst (0, 420, 1080, 1500). The path is drawn into an ALPHA_8
     * bitmap the size of the view. createBitmap rejects a width or height of 0, so the view must
     * be laid out first.
     */
    fun renderCropMask(path: Path): Bitmap {
        val bitmap = Bitmap.createBitmap(
            width, height, Bitmap.Config.ALPHA_8
        )
        val canvas = Canvas(bitmap)
        val size = min(canvas.width, canvas.height).toFloat()
        val dst = RectF(0f, 0f, size, size)
        if (canvas.width < canvas.height) {
            dst.offset(0f, (canvas.height - size) / 2)
        } else {
            dst.offset((canvas.width - size) / 2, 0f)
        }
        val bounds = RectF()
        path.computeBounds(bounds, true)
        val matrix = Matrix()
        matrix.setRectToRect(bounds, dst, Matrix.ScaleToFit.CENTER)
        path.transform(matrix)
        val paint = Paint()
        paint.isAntiAlias = true
        canvas.drawPath(path, paint)
        return bitmap
    }

    /**
     * Null when no crop path is set.
     */
    fun createCropBitmap() = cropPath?.let { renderCropMask(it) }

    /**
     * Touch events are dropped when no renderer is enabled.
     */
    fun dispatchTouch(event: MotionEvent) {
        renderer?.onTouch(event)
    }

    /**
     * Does not request layout itself; the recompute waits for the next measure pass.
     */
    fun refreshRenderer() {
        renderer?.reset()
        needsRemeasure = true
    }

    override fun setVideoSize(newWidth: Int, newHeight: Int) {
        // Unchanged sizes and any 0 dimension are ignored, so only a real, non-empty size change
        // starts a new layout.
        if ((videoHeight != newHeight || videoWidth != newWidth) && newWidth != 0 && newHeight != 0) {
            videoWidth = newWidth
            videoHeight = newHeight
            requestLayout()
        }
    }

    fun updateTextureMatrix(
        width: Int,
        height: Int,
        forceUpdate: Boolean
    ) {
        // Rebuilds the matrix when no renderer is present, when forced, or when needsRemeasure is
        // set. Otherwise it keeps the renderer's zoomed m.
        if (renderer == null || forceUpdate || needsRemeasure) {
            // Returning here leaves needsRemeasure set, so a later pass with real sizes retries.
            if (height == 0 || width == 0 || videoWidth == 0 || videoHeight == 0) return
            with(VideoResizer) {
                fillMatrixValues(
                    values,
                    if (fitContent) VideoResizer.VideoFitType.FIT else contentScaleType,
                    VideoResizer.MatrixType.TEXTURE_MATRIX,
                    width,
                    height,
                    videoWidth,
                    videoHeight
                )
                android.opengl.Matrix.setIdentityM(mvpMatrix, 0)
                applyMatrixValues(m, values)
                setTransform(m)
                needsRemeasure = false
            }
        } else {
            // Reapplies the renderer's current matrix and invalidates the view.
            applyCurrentMatrixValue(true)
        }
    }

    /**
     * Creates the controller once, sharing m and applyCurrentMatrixValue with it. Enabling again
     * only resets the existing controller, so listeners passed in later calls are not used.
     */
    fun enableRenderer(
        enabled: Boolean,
        zoomListener: (Float) -> Unit,
        fitTypeListener: (VideoResizer.VideoFitType, Boolean) -> Unit
    ) {
        if (enabled) {
            if (renderer == null) {
                renderer = PinchZoomController(
                    m,
                    this,
                    this::applyCurrentMatrixValue,
                    fitTypeListener,
                    zoomListener
                )
            } else {
                refreshRenderer()
            }
        } else {
            // With no renderer, the next updateTextureMatrix always rebuilds the matrix.
            renderer = null
        }
    }

    /**
     * Visible controls switch the view to fitting the whole video.
     */
    override fun setControlsVisible(visible: Boolean) {
        if (this.fitContent == visible) return
        this.fitContent = visible
        requestLayout()
    }

    /**
     * With applyMatrix false, the transform is set without invalidating the view.
     */
    private fun applyCurrentMatrixValue(applyMatrix: Boolean) {
        setTransform(m)
        if (applyMatrix) {
            invalidate()
        }
    }

    fun setUseMvpMatrix(useMvpMatrix: Boolean) {
        if (this.useMvpMatrix == useMvpMatrix) return
        this.useMvpMatrix = useMvpMatrix
        requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // When surfaceListener is null, no listener is set.
        surfaceListener?.let(this::setSurfaceTextureListener)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only a zoomed renderer is reset, so the next measure rebuilds the matrix for the new
        // configuration.
        if (isRendererReady()) {
            refreshRenderer()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureInput.run {
            videoWidth = this@VideoTextureView.videoWidth
            videoHeight = this@VideoTextureView.videoHeight
            widthSpec = widthMeasureSpec
            heightSpec = heightMeasureSpec
            suggestedMinWidth = suggestedMinimumWidth
            suggestedMinHeight = suggestedMinimumHeight
            this.maxWidth = this@VideoTextureView.maxWidth
            this.maxHeight = this@VideoTextureView.maxHeight
            paddingX = paddingLeft + paddingRight
            paddingY = paddingTop + paddingBottom
            // Priority order: centerCropUpscale, then fitContent, then any FIT type maps to
            // FIT_CENTER; all other types map to CENTER_CROP.
            scaleType = when {
                centerCropUpscale -> ScaleType.CENTER_CROP_UPSCALE
                fitContent -> ScaleType.FIT_CENTER
                else -> when (this@VideoTextureView.contentScaleType) {
                    VideoResizer.VideoFitType.FIT,
                    VideoResizer.VideoFitType.FIT_ONE_DIMEN_SMART,
                    VideoResizer.VideoFitType.FIT_ONE_DIMEN_STRICT -> ScaleType.FIT_CENTER
                    else -> ScaleType.CENTER_CROP
                }
            }
            aspectRatio = -1f
        }
        Measurer.measure(measureInput, measureResult)
        // measuredWidth and measuredHeight still hold the previous pass here. Example: going from
        // 1080x608 to 1080x1920 gives true, which forces a full matrix rebuild even while zoomed.
        val dimensionsChanged = measuredWidth != measureResult.width
                || measuredHeight != measureResult.height
                || this.needsRemeasure
        setMeasuredDimension(measureResult.width, measureResult.height)
        updateTextureMatrix(measureResult.width, measureResult.height, dimensionsChanged)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Asks for window insets again once the size has changed.
        requestApplyInsets()
    }

}
