/*
 * Draws an animated shimmer overlay on top of the layout's children: dispatchDraw paints the
 * ShimmerDrawable after the children while shimmerVisible is set. Explicit start and stop calls
 * are tracked in shimmerStarted. Together with the shimmer's autoStart flag, this decides whether
 * attaching to a window or turning VISIBLE restarts the drawable, while detaching or becoming GONE
 * stops it. onLayout keeps the drawable's bounds equal to the view's size.
 */
package com.vk.core.view.shimmer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.vk.superapp.ui.shimmer.Shimmer
import com.vk.core.util.Screen
import shimmer.ShimmerDrawable
import attrs.ThemeAttrs
import com.vk.core.ui.themes.ThemeUtils

class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val shimmerPaint = Paint()
    private val shimmerDrawable = ShimmerDrawable()
    private var shimmerVisible = true
    private var shimmerAutoStart = false
    private var shimmerStarted = false

    init {
        // Clears the no-draw flag that FrameLayout sets by default, so this view takes part in
        // drawing passes.
        setWillNotDraw(false)
        // Lets the drawable's invalidations reach this view; verifyDrawable below accepts it as
        // one of this view's drawables.
        shimmerDrawable.callback = this
        // The default shimmer has autoStart off, so it only animates after startShimmer or
        // showShimmer(true).
        setShimmer(
            Shimmer.Builder()
                .setAutoStart(false)
                .setBaseAlpha(0f)
                .setBaseColor(ThemeUtils.resolveColor(ThemeAttrs.shimmerBaseColor))
                .setHighlightColor(ThemeUtils.resolveColor(ThemeAttrs.shimmerHighlightColor))
                .setHighlightAlpha(1f)
                .setDuration(360L)
                .build()
        )
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (shimmerVisible) {
            shimmerDrawable.draw(canvas)
        }
    }

    fun hideShimmer() {
        stopShimmer()
        // Clearing the flag also blocks the restarts in onAttachedToWindow and onVisibilityChanged
        // until showShimmer is called.
        shimmerVisible = false
        invalidate()
    }

    fun isShimmerStarted(): Boolean {
        // Reads the drawable's running state rather than shimmerStarted, so this is false while
        // detached even after startShimmer.
        return shimmerDrawable.isAnimating()
    }

    fun isShimmerVisible(): Boolean {
        return shimmerVisible
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if ((shimmerAutoStart || shimmerStarted) && shimmerVisible) {
            shimmerDrawable.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shimmerDrawable.stop()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val width = width
        val height = height
        shimmerDrawable.setBounds(0, 0, width, height)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        when (visibility) {
            VISIBLE -> {
                if ((shimmerAutoStart || shimmerStarted) && shimmerVisible) {
                    shimmerDrawable.start()
                }
            }
            GONE -> {
                // INVISIBLE matches neither branch, so the animation keeps running while the view
                // is invisible.
                shimmerDrawable.stop()
            }
        }
    }

    fun setShimmer(shimmer: Shimmer): ShimmerFrameLayout {
        shimmerDrawable.setShimmer(shimmer)
        shimmerAutoStart = shimmer.autoStart
        if (shimmer.autoStart) {
            // An auto-starting shimmer draws through a hardware layer using shimmerPaint;
            // otherwise any layer is dropped.
            setLayerType(View.LAYER_TYPE_HARDWARE, shimmerPaint)
        } else {
            setLayerType(View.LAYER_TYPE_NONE, null)
        }
        return this
    }

    fun showShimmer(startShimmer: Boolean) {
        // With startShimmer false the overlay is drawn but stays static until startShimmer is
        // called.
        shimmerVisible = true
        if (startShimmer) {
            startShimmer()
        }
    }

    fun startShimmer() {
        shimmerStarted = true
        shimmerDrawable.start()
    }

    fun stopShimmer() {
        shimmerStarted = false
        shimmerDrawable.stop()
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return super.verifyDrawable(who) || who === shimmerDrawable
    }
}
