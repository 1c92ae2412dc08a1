/*
 * Draws a shimmer as a horizontal LinearGradient over the drawable's bounds and moves it by
 * translating the shader's local matrix on every animator frame. setShimmer must run first,
 * because it builds the shader and animator and draw paints nothing until a shader exists. Each
 * run of the animator goes from 0 to 1, and the end listener starts it again after the shimmer's
 * repeatDelay unless stop has been called. Bounds changes rebuild the gradient, because its end
 * points depend on the bounds.
 */
package shimmer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import com.vk.core.util.AnimatorListenerDefaults
import com.vk.superapp.ui.shimmer.Shimmer

/**
 * A [Drawable] that can be used to draw a [Shimmer] effect.
 */
internal class ShimmerDrawable : Drawable() {
    /**
     * A copy of the current bounds, used both as the gradient's left edge and as the rect that
     * draw fills.
     */
    private val bounds = Rect()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused on every frame and reset before each translation, so offsets never add up across
     * frames.
     */
    private var shaderMatrix = Matrix()

    private var shimmer: Shimmer? = null
    private var animator: ValueAnimator? = null
    /**
     * Set by stop and cleared by start; onAnimationEnd restarts the animator only while this is
     * false.
     */
    private var cancelled = false

    /**
     * Invalidates on each animation frame, so draw reads the new animatedFraction.
     */
    private val updateListener = ValueAnimator.AnimatorUpdateListener { invalidateSelf() }

    private val animatorListener = object : AnimatorListenerDefaults {
        override fun onAnimationCancel(animation: Animator?) = super.onAnimationCancel(animation)

        // The animator gets no repeat count, so looping happens here: each end applies repeatDelay
        // as the start delay and starts again, while the first run keeps the zero delay set in
        // rebuildAnimator.
        override fun onAnimationEnd(animation: Animator?) {
            animator?.startDelay = shimmer?.repeatDelay ?: 0
            if (!cancelled) animator?.start()
        }

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator?) = super.onAnimationStart(animation)
    }

    public override fun onBoundsChange(rect: Rect) {
        super.onBoundsChange(rect)
        bounds.set(rect)
        updateShader()
        // A drawable whose shimmer has autoStart may start as soon as it gets bounds and a
        // callback.
        restartIfVisible()
    }

    override fun draw(canvas: Canvas) {
        if (paint.shader == null) return
        val width = sweepWidth().toFloat()
        // Example with width 300: fraction 0 gives dx -300, 0.5 gives 0 and 1 gives 300, so the
        // band sweeps across the rect.
        val dx = lerp(-width, width, animator?.animatedFraction ?: 0f)

        shaderMatrix.reset()
        shaderMatrix.postTranslate(dx, 0f)

        paint.shader.setLocalMatrix(shaderMatrix)
        canvas.drawRect(bounds, paint)
    }

    /**
     * isStarted is already true during a start delay, so a run waiting out repeatDelay still
     * counts as animating.
     */
    fun isAnimating() = animator?.isStarted == true

    fun restartIfVisible() {
        // Starts only when not already running, the shimmer asks for autoStart, and a callback is
        // attached to receive the invalidations.
        if (isAnimating().not() && shimmer?.autoStart == true && callback != null) animator?.start()
    }

    fun lerp(f: Float, f1: Float, f2: Float): Float {
        // Example: lerp(-300, 300, 0.25) = -300 + 600 * 0.25 = -150.
        return f + (f1 - f) * f2
    }

    /**
     * Alpha and color filters are ignored, and the drawable always reports itself as translucent.
     */
    override fun setAlpha(i: Int) = Unit

    override fun setColorFilter(colorFilter: ColorFilter?) = Unit

    @Suppress("DEPRECATION")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * Sets the shimmer for this drawable. It redraws it if needed.
     *
     * @param t [Shimmer] that should be drawn by this drawable.
     */
    fun setShimmer(t: Shimmer) {
        shimmer = t
        // SRC_ATOP paints the gradient only over pixels that are already drawn beneath it.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
        updateShader()
        rebuildAnimator()
        invalidateSelf()
    }

    /**
     * Starts the animation of this drawable.
     */
    fun start() {
        cancelled = false
        // Does nothing without a callback, so calling it before the drawable is attached leaves it
        // idle.
        if (!isAnimating() && callback != null) animator?.start()
    }

    /**
     * Stops the animation of this drawable.
     */
    fun stop() {
        animator?.cancel()
        cancelled = true
    }

    /** The shimmer's fixed width when it has one, else the bounds' width. */
    private fun sweepWidth(): Int = shimmer?.fixedWidth?.takeIf { it > 0 } ?: bounds.width()

    /**
     * Updates the shader of the [Paint] used to draw the shimmer effect.
     */
    private fun updateShader() {
        val t = shimmer ?: return
        // CLAMP repeats the edge colors outside the sweep width, so the parts of the rect outside
        // the band show the end colors.
        paint.shader = LinearGradient(
            bounds.left.toFloat(),
            0f,
            (bounds.left + sweepWidth()).toFloat(),
            0f,
            t.colors(),
            t.positions(),
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Rebuilds the [animator] of this drawable.
     */
    private fun rebuildAnimator() {
        // Remembers whether the old animator was running, so the replacement resumes in the same
        // state.
        val startAnimator = animator?.isStarted ?: false
        animator?.cancel()
        animator?.removeAllUpdateListeners()

        val t = shimmer ?: return

        animator =
            ValueAnimator.ofFloat(0f, 1f).apply {
                // Duration and interpolator come from the shimmer, and the zero start delay
                // applies only to the first run.
                duration = t.duration
                addUpdateListener(updateListener)
                interpolator = t.interpolator
                startDelay = 0
                addListener(animatorListener)
            }

        if (startAnimator) animator?.start()
    }
}
