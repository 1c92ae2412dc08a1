package com.vk.dratavan.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ScaleGestureDetector
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.vk.dratavan.api.ui.VideoResizer
import com.vk.dratavan.api.ui.VideoTextureView
import com.vk.dratavan.autoplay.AutoPlayController
import videoactions.VideoClickActionCallback

/**
 * An inline video: the texture the autoplay draws on, the cover shown over it until the video
 * plays, and the zoom value shown for a moment while the viewer pinches.
 */
open class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val textureView = VideoTextureView(context)

    val videoCover = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private val zoomText = TextView(context).apply { visibility = GONE }

    /** The autoplay that plays into [textureView], null while none is bound. */
    var autoPlay: AutoPlayController? = null

    var videoClickActionCallback: VideoClickActionCallback? = null

    /** Hides the zoom value; posted again on each zoom change. */
    val delayedRunnable = Runnable { zoomText.visibility = GONE }

    init {
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(videoCover, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(zoomText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /** Fits the video into a [width] x [height] frame the [fitType] way. */
    fun resizeVideo(width: Int, height: Int, fitType: VideoResizer.VideoFitType) {
        textureView.contentScaleType = fitType
        textureView.layoutParams = textureView.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }

    /** The fit type changed (by a gesture when [byUser]): the video is fitted to the view again. */
    @JvmOverloads
    fun onResizeListener(type: VideoResizer.VideoFitType, byUser: Boolean = false) {
        resizeVideo(measuredWidth, measuredHeight, type)
    }

    /** Pinching zooms the texture; the zoom value is shown while it changes. */
    fun createScaleGestureDetector(): ScaleGestureDetector =
        ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                val scale = (textureView.scaleX * detector.scaleFactor).coerceIn(1f, MAX_ZOOM)
                textureView.scaleX = scale
                textureView.scaleY = scale
                updateZoomTextValue(scale)
                return true
            }
        })

    fun createInsetsCompat(): WindowInsetsCompat =
        ViewCompat.getRootWindowInsets(this) ?: WindowInsetsCompat.CONSUMED

    fun createLayoutInsets(): Insets = Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom)

    fun updateZoomTextValue(zoom: Float) {
        zoomText.text = String.format("%.1fx", zoom)
        zoomText.visibility = VISIBLE
        removeCallbacks(delayedRunnable)
        postDelayed(delayedRunnable, ZOOM_TEXT_TIMEOUT_MS)
    }

    private companion object {
        const val MAX_ZOOM = 3f
        const val ZOOM_TEXT_TIMEOUT_MS = 1000L
    }
}
