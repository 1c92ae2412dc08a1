/*
 * Hosts video output in a SurfaceView. The holder callback passes the window surface to
 * surfaceHolder when it is created and sets it to null when it is destroyed. onMeasure asks
 * VideoLayoutCalculator for the view's size, using the sizes the parent offers and the current
 * videoScaleType. Setting videoRatio or videoRotation to a new value runs applyRotation, which
 * turns the view once a positive ratio is known. A scale type change is applied at once or
 * animated: in the animated case the view grows toward the parent's size, and the new type is
 * applied when the animation ends. getScreenContent captures a frame with PixelCopy and falls back
 * to the drawing cache.
 */
package one.video.view.renders.surface

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.core.view.ViewCompat
import videolayout.VideoLayoutCalculator
import one.video.player.VideoSurface as VideoSurfaceHolder
import one.video.player.model.VideoScaleType
import java.util.concurrent.CountDownLatch

internal class VideoSurfaceView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : SurfaceView(context, attr, defStyleAttr, defStyleRes) {

    val view: View
        get() = this

    /**
     * Gets its surface only from surfaceCallback: the surface is set on creation and cleared to
     * null on destruction.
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

    private val surfaceCallback: SurfaceHolder.Callback = object : SurfaceHolder.Callback {
        override fun surfaceCreated(holder: SurfaceHolder) {
            surfaceHolder.setSurface(holder.surface)
        }

        override fun surfaceDestroyed(holder: SurfaceHolder) {
            surfaceHolder.setSurface(null)
        }

        // Size and format changes are ignored. Only creation and destruction update surfaceHolder.
        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        }
    }

    init {
        // Registering in the constructor puts the callback in place before the view is attached,
        // so the first surfaceCreated is delivered.
        holder.addCallback(surfaceCallback)
    }

    /**
     * Returns early when the type is unchanged. The immediate path cancels any running scale
     * animation, stores the type, and requests layout unless a layout pass is already running. The
     * animated path hands the change to animateToScaleType.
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
     * Uses only the size part of each spec and ignores its mode. The calculator's float results
     * are cut down by toInt: for example, 1080.7 by 607.9 becomes 1080 by 607.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val dimensions = layoutHelper.calculateSize(measuredWidth, measuredHeight, videoScaleType)
        measuredWidth = dimensions.first.toInt()
        measuredHeight = dimensions.second.toInt()
        setMeasuredDimension(
            View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY)
        )
    }

    /**
     * On Android O and later, with a valid surface, copies the top-left width-by-height region
     * through PixelCopy. The callback runs on a temporary HandlerThread, and the calling thread
     * waits on the latch until it arrives. Counting down the latch makes the result written on
     * that thread visible after await returns. The thread is quit in finally, even after an
     * interrupt.
     */
    fun getScreenContent(width: Int, height: Int): Bitmap {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && holder.surface.isValid) {
            val copy = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val latch = CountDownLatch(1)
            var result = PixelCopy.ERROR_UNKNOWN
            val thread = HandlerThread("VideoSurfaceView").apply { start() }
            try {
                PixelCopy.request(this, Rect(0, 0, width, height), copy, { copyResult ->
                    result = copyResult
                    latch.countDown()
                }, Handler(thread.looper))
                latch.await()
            } catch (e: InterruptedException) {
                // Restores the interrupt flag. If the callback has not run yet, result is still
                // ERROR_UNKNOWN, so the drawing-cache path below is used.
                Thread.currentThread().interrupt()
            } finally {
                thread.quitSafely()
            }
            if (result == PixelCopy.SUCCESS) return copy
        }
        // Reached on older platforms, with an invalid surface, or when PixelCopy does not succeed.
        // Renders the view into its drawing cache, copies the requested region, then frees the
        // cache and turns caching off again.
        isDrawingCacheEnabled = true
        buildDrawingCache(true)
        val bitmap = Bitmap.createBitmap(drawingCache, 0, 0, width, height)
        destroyDrawingCache()
        isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Does nothing until videoRatio is positive. When the calculator says a rotation is needed,
     * sets its angle on the view and posts a layout request, unless a layout pass is already
     * running.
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
     * Holds a value only while a scale animation runs. animateToScaleType will not start another
     * while it is set, and the end listener clears it.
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
            // match. For example, a parent 1080 wide over a view 810 wide gives about 1.333. If
            // both ratios are 1, the view already fills the parent, so the type is switched
            // without animating.
            var scale = width.toFloat() / this.width.toFloat()
            if (scale == 1f) {
                scale = height.toFloat() / this.height.toFloat()
            }
            if (scale == 1f) {
                setVideoScaleType(videoScaleType, false)
                return
            }

            // Scales evenly over 200 ms. When it ends, the listener applies the type without
            // animation, resets scale to 1 so the new layout shows at its real size, and clears
            // animator last.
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
