/*
 * A ViewPager that ignores all touch input and changes pages only when code asks it to. Every page
 * scroll is forced to a fixed 400 ms, and transformPage fades and shifts the pages as they move.
 * Its height comes from the current page's child on the first measure pass and is then cached for
 * every later pass.
 */
package com.vk.dratavan.ad.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import com.vk.core.view.infiniteviewpager.InfiniteViewPager
import kotlin.math.abs

/**
 * Make ViewPager only scrollable
 * with
 *  - fixed scroll duration
 *  - current page transform
 *  - no interactions
 *
 */
internal class AdProductsViewPager(context: Context) : InfiniteViewPager(context) {

    init {
        // Reflection replaces a private ViewPager field with a FixedDurationScroller that uses the
        // Interpolator read from a static ViewPager field. If either lookup or the cast fails, the
        // pager keeps its default scroll timing.
        try {
            @Suppress("PrivateApi")
            val mScroller = ViewPager::class.java.getDeclaredField("j")
            mScroller.isAccessible = true

            @Suppress("PrivateApi")
            val interpolator = ViewPager::class.java.getDeclaredField("F0")
            interpolator.isAccessible = true

            mScroller.set(this, FixedDurationScroller(context, interpolator.get(null) as Interpolator))
        } catch (e: Exception) {
            // ignore, no animation duration set
        }
        setPageTransformer(false) { view, position -> transformPage(view, position) }
    }

    /**
     * Returning false here and in onTouchEvent means swipes are neither intercepted nor consumed.
     * Taps still reach the children, such as the product cards' click listeners.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

    /**
     * Zero means not yet measured. Once it is set, every later pass reuses it whatever spec comes
     * in.
     */
    private var cachedHeight: Int = 0

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        val mode = MeasureSpec.getMode(heightSpec)
        val height = when {
            cachedHeight != 0 -> {
                cachedHeight
            }

            mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST -> {
                super.onMeasure(widthSpec, heightSpec)
                // set height - as current height
                getChildAt(currentItem)?.let { view ->
                    view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    val h: Int = view.measuredHeight
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
                } ?: heightSpec
            }

            else -> heightSpec
        }
        // This stores a full MeasureSpec value, mode included, not a pixel height. Later passes
        // hand it straight to super.onMeasure.
        cachedHeight = height
        super.onMeasure(widthSpec, height)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?) = false

    class FixedDurationScroller(context: Context, interpolator: Interpolator) : Scroller(context, interpolator) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            // The requested duration is discarded, so every scroll, short or long, takes
            // FIXED_ANIMATION_DURATION.
            super.startScroll(startX, startY, dx, dy, FIXED_ANIMATION_DURATION)
        }
    }

    companion object {

        private const val FIXED_ANIMATION_DURATION = 400 // ms

        fun transformPage(view: View, position: Float) {
            when {
                // This page is off-screen.
                position <= -1 || position >= 1 -> {
                    view.alpha = 0f
                    view.translationX = 0f
                }

                // This page is centered.
                position == 0f -> {
                    view.alpha = 1f
                    view.translationX = 0f
                }

                else -> {
                    // Pages in between fade linearly and slide toward the center. With a width of
                    // 100, position -0.5 gives alpha 0.5 and translationX about 41.7. Position 0.5
                    // gives alpha 0.5 and translationX -40.
                    val w = view.width
                    view.alpha = 1.0f - abs(position)
                    if (position < 0) {
                        view.translationX = w * abs(position / 1.2f)
                    } else {
                        view.translationX = -((w - 0.2f * w) * position)
                    }
                }
            }
        }
    }
}
