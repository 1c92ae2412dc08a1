/*
 * Hosts video output in a TextureView. Once the view is attached, surfaceListener wraps each
 * available SurfaceTexture in a new Surface for surfaceHolder. When the texture is destroyed, the
 * listener detaches that Surface and releases it. onMeasure sizes the view through
 * VideoLayoutCalculator from the sizes the parent offers and videoScaleType. Setting videoRatio or
 * videoRotation to a new value runs applyRotation. An animated scale change applies the new type
 * when its scale animation ends. getScreenContent reads the current frame with
 * TextureView.getBitmap.
 */
package one.video.view.renders.texture

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.view.ViewCompat
import videolayout.VideoLayoutCalculator
import one.video.player.VideoSurface as VideoSurfaceHolder
import one.video.player.model.VideoScaleType

internal class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : TextureView(context, attr, defStyleAttr, defStyleRes) {

    val view: View
        get() = this

    /**
     * Set to a new Surface when a texture becomes available and cleared to null when the texture
     * is destroyed.
     */
    val surfaceHolder: VideoSurfaceHolder = VideoSurfaceHolder()

    private val layoutHelper = VideoLayoutCalculator()

    /**
     * Changed only through setVideoScaleType, which also requests a new layout.
     */
    var videoScaleType: VideoScaleType = VideoScaleType.FIT
        private set

    /**
     * Starts negative, and applyRotation ignores any value of zero or below, so no rotation
     * happens until a real aspect ratio is set. Writing an equal value does nothing.
     */
    var videoRatio: Float = -1f
        set(value) {
            if (field != value) {
                field = value
                applyRotation()
            }
        }

    /**
     * A change runs applyRotation, but it has no effect while videoRatio is still zero or below.
     */
    var videoRotation: Int = 0
        set(value) {
            if (field != value) {
                field = value
                applyRotation()
            }
        }

    val renderWindowWidth: Int
        get() = width

    val renderWindowHeight: Int
        get() = height

    /**
     * surfaceListener is set up during construction even though it is declared below, so it is
     * non-null here. It is installed before the view's first draw, which is normally when
     * TextureView makes its SurfaceTexture available.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        surfaceTextureListener = surfaceListener
    }

    private val surfaceListener: SurfaceTextureListener = object : SurfaceTextureListener {
        // Each call creates a new Surface. onSurfaceTextureDestroyed must release it, so the two
        // callbacks stay paired.
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            surfaceHolder.setSurface(Surface(surfaceTexture))
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            // Keeps a reference to the current Surface before clearing it, so the Surface can
            // still be released after surfaceHolder no longer points to it.
            val surface = surfaceHolder.surface
            surfaceHolder.setSurface(null)
            surface?.release()
            // Returning true means TextureView releases the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(gl: SurfaceTexture) {
        }
    }

    /**
     * Returns early when the type is unchanged. The immediate path cancels any running scale
     * animation, stores the type, and requests layout unless a layout pass is running. Otherwise
     * animateToScaleType handles the change.
     */
    fun setVideoScaleType(videoScaleType: VideoScaleType, isAnimated: Boolean) {
        if (this.videoScaleType == videoScaleType) return
        if (!isAnimated) {
            animator?.cancel()
            this.videoScaleType = videoScaleType
            if (!ViewCompat.isInLayout(this)) {
                requestLayout()
            }
        } else {
            animateToScaleType(videoScaleType)
        }
    }

    /**
     * Uses only the size part of each spec and ignores its mode. Fractions are cut off: a
     * calculated 720.9 by 1280.4 gives 720 by 1280.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val dimensions = layoutHelper.calculateSize(measuredWidth, measuredHeight, videoScaleType)
        measuredWidth = dimensions.first.toInt()
        measuredHeight = dimensions.second.toInt()
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    /**
     * getBitmap draws the current frame scaled into a width-by-height RGB_565 bitmap, which has no
     * alpha and uses 2 bytes per pixel. For example, 1280 by 720 takes 1,843,200 bytes.
     */
    fun getScreenContent(width: Int, height: Int): Bitmap {
        return getBitmap(Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565))
    }

    /**
     * Does nothing until videoRatio is positive. When a rotation is needed, applies the
     * calculator's angle and posts a layout request, unless a layout pass is running.
     */
    private fun applyRotation() {
        if (videoRatio <= 0f) return
        if (layoutHelper.needsRotation(videoRotation, videoRatio)) {
            rotation = layoutHelper.rotationAngle
            if (!ViewCompat.isInLayout(this)) {
                post { requestLayout() }
            }
        }
    }

    /**
     * Holds a value only while a scale animation runs. New animations are refused while it is set,
     * and the end listener clears it.
     */
    private var animator: ViewPropertyAnimator? = null

    // Scales the view up to the parent's size before switching the scale type.
    private fun animateToScaleType(videoScaleType: VideoScaleType) {
        // Needs a View parent and no running animation. Otherwise the request is dropped and
        // videoScaleType stays unchanged.
        val parent = parent
        if (parent is View && animator == null) {
            val width = parent.width
            val height = parent.height

            // The factor comes from the widths and falls back to the heights when the widths
            // match. For example, a parent 1920 wide over a view 1440 wide gives about 1.333. If
            // both ratios are 1, the type is switched at once.
            var scale = width.toFloat() / this.width.toFloat()
            if (scale == 1f) {
                scale = height.toFloat() / this.height.toFloat()
            }
            if (scale == 1f) {
                setVideoScaleType(videoScaleType, false)
                return
            }

            // Scales evenly over 200 ms. When it ends, the listener applies the type, resets scale
            // to 1 and clears animator last.
            val newAnimator = animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(200)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        setVideoScaleType(videoScaleType, false)
                        scaleY = 1f
                        scaleX = 1f
                        animator = null
                    }
                })
            newAnimator.start()
            animator = newAnimator
        }
    }
}
