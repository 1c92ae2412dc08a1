/*
 * Builds an image view that draws a tinted marker behind a single-line span of a TextView and
 * animates it in and out by clipping its width. createForSpan measures the span through
 * getSpanRect, then sets the view's size and its translation relative to the TextView. The view
 * either starts fully clipped or is marked visible at once. animateReveal widens the clip from
 * zero to full width after a fixed delay, then onRevealEnd marks the view visible and schedules
 * animateHide, which narrows the clip back to zero. The visible flag links these steps:
 * animateHide does nothing until a reveal has finished or the view was created visible.
 */
package com.example.hightlighter

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.Layout
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import animation.withEndAction
import com.vk.onboarding.components.VkOnboarding
import kotlin.Pair
import kotlin.math.roundToInt
import theme.isDarkTheme
import tint.getTintColorRes

class MarkerSpanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Length of each clip animation in milliseconds, shared by reveal and hide.
         */
        private const val animationDuration = 250L
        /**
         * Wait before the reveal starts, in milliseconds; the hide animation has no such delay.
         */
        private const val initialAnimationDelay = 1000L

        /**
         * Returns null when the TextView has no layout yet or the span covers more than one line.
         * The translation starts from the TextView's x and y, so the marker only lines up when
         * added to the same FrameLayout parent as the TextView.
         */
        fun createForSpan(
            textView: TextView,
            span: Pair<Int, Int>,
            startVisible: Boolean,
            type: VkOnboarding.HighlighterMarkerType,
            color: VkOnboarding.TintColor,
            verticalPadding: Int,
        ): MarkerSpanView? {
            val lineHeight = textView.lineHeight
            val textLayout = textView.layout ?: return null

            val spanRect = getSpanRect(span.first, span.second, lineHeight, textLayout) ?: return null

            // The marker overhangs the span by 20px on each side
            val finalWidth = spanRect.width() + 40
            // Example: a span rect 80px wide and 30px tall with verticalPadding 4 gives a view 120
            // wide and 38 tall.
            val finalHeight = spanRect.height() + verticalPadding * 2

            val layoutParams = FrameLayout.LayoutParams(
                finalWidth,
                finalHeight
            )
            val highlighter = MarkerSpanView(
                context = textView.context,
            )
            highlighter.layoutParams = layoutParams
            // The span's left edge is relative to the text layout, so the TextView's position and
            // start padding are added. Then 20 is taken off to match the overhang added to the
            // width.
            highlighter.translationX =
                textView.x + spanRect.left + textView.paddingStart - 20
            // Moved up by verticalPadding so the extra height is split evenly above and below the
            // span rect.
            highlighter.translationY = textView.y + textView.paddingTop + spanRect.top - verticalPadding
            highlighter.scaleType = ImageView.ScaleType.FIT_XY

            if (startVisible.not()) {
                // A zero-width clip keeps the marker undrawn until animateReveal widens it;
                // visible stays false here, so animateHide ignores calls until the reveal ends.
                highlighter.clipBounds = Rect(0, 0, 0, finalHeight)
            } else {
                highlighter.visible = true
            }

            highlighter.type = type
            highlighter.color = color
            highlighter.refreshDrawable()

            return highlighter
        }

        /**
         * Returns the span's rect in layout coordinates. The x values come from the primary
         * horizontal offsets of start and end, and the y values from the line baseline and the
         * given lineHeight rather than the layout's own line bounds.
         */
        fun getSpanRect(start: Int, end: Int, lineHeight: Int, textLayout: Layout): Rect? {
            // Spans wrapping onto another line are not supported
            if (textLayout.getLineForOffset(start) != textLayout.getLineForOffset(end)) return null
            val startLineXCoordinate = textLayout.getPrimaryHorizontal(start).roundToInt()
            val endLineXCoordinate = textLayout.getPrimaryHorizontal(end).roundToInt()

            val line = textLayout.getLineForOffset(start)
            val baseline = textLayout.getLineBaseline(line)

            // 70% of the line height above the baseline, 30% below
            val spannableTop = (baseline - (lineHeight * 0.7)).roundToInt()
            // Example: baseline 100 and lineHeight 50 give top 65 and bottom 115.
            val spannableBottom = (baseline + (lineHeight * 0.3)).roundToInt()

            return Rect(startLineXCoordinate, spannableTop, endLineXCoordinate, spannableBottom)
        }

        private fun updateHideClip(
            highlighter: MarkerSpanView,
            mutableRect: Rect,
            animator: ValueAnimator,
        ) {
            // Frames that arrive after the view is detached are skipped, leaving the clip as it
            // was.
            if (highlighter.isAttachedToWindow) {
                val animatedValue = animator.animatedValue as Float
                // The hide animator runs from 1 to 0, so the right edge moves left: at 0.5 on a
                // 120px wide view the clip is 60px wide.
                mutableRect.set(0, 0, (highlighter.width * animatedValue).roundToInt(), highlighter.height)

                highlighter.clipBounds = mutableRect
            }
        }

        private fun onHideEnd(highlighter: MarkerSpanView) {
            highlighter.visible = false
        }

        private fun updateRevealClip(
            highlighter: MarkerSpanView,
            mutableRect: Rect,
            animator: ValueAnimator,
        ) {
            if (highlighter.isAttachedToWindow) {
                val animatedValue = animator.animatedValue as Float
                // The reveal animator grows from 0 to 1, uncovering the marker from left to right.
                mutableRect.set(0, 0, (highlighter.width * animatedValue).roundToInt(), highlighter.height)
                highlighter.clipBounds = mutableRect
            }
        }

        private fun onRevealEnd(highlighter: MarkerSpanView, showDelay: Long) {
            // Only from here on does animateHide accept calls; the hide is posted on the view to
            // run after showDelay milliseconds.
            highlighter.visible = true
            highlighter.postDelayed(
                {
                    highlighter.animateHide()
                },
                showDelay,
            )
        }

    }


    /**
     * Changing the type or the color reloads and retints the drawable at once through
     * refreshDrawable.
     */
    var type: VkOnboarding.HighlighterMarkerType = VkOnboarding.HighlighterMarkerType.Type4
        set(value) {
            field = value
            refreshDrawable()
        }

    var color: VkOnboarding.TintColor = VkOnboarding.TintColor.Lime
        set(value) {
            field = value
            refreshDrawable()
        }

    /**
     * True once the marker is fully shown, either from createForSpan with startVisible or at the
     * end of a reveal; false after a hide finishes.
     */
    private var visible = false


    fun animateHide() {
        if (visible.not()) return

        // One rect is reused for every frame of this animation instead of allocating one per
        // frame.
        val mutableRect = Rect()

        val animator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = animationDuration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                updateHideClip(this@MarkerSpanView, mutableRect, animator)
            }
        }.withEndAction {
            onHideEnd(this)
        }
        animator.start()
    }


    fun animateReveal(showDelay: Long) {
        // Unlike animateHide this does not check visible, so calling it on a view that is already
        // shown plays the reveal again from zero width once the start delay has passed.
        val mutableRect = Rect()

        val animator = ValueAnimator.ofFloat(1f).apply {
            duration = animationDuration
            startDelay = initialAnimationDelay
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animator ->
                updateRevealClip(this@MarkerSpanView, mutableRect, animator)
            }
        }.withEndAction {
            onRevealEnd(this, showDelay)
        }
        animator.start()
    }

    /**
     * Loads the drawable for the current type with the context theme and tints it with the color
     * picked for the current theme. mutate() keeps the tint from reaching other drawables loaded
     * from the same resource. If no drawable is returned, the current image stays.
     */
    internal fun refreshDrawable() {
        val drawable = ResourcesCompat.getDrawable(
            /* res = */ context.resources,
            /* id = */ type.drawableRes,
            /* theme = */ context.theme,
        )
        drawable?.let {
            val colorRes = getTintColorRes(
                color,
                isDarkTheme().not(),
            )
            DrawableCompat.setTint(
                /* drawable = */ drawable.mutate(),
                /* tint = */ context.getColor(colorRes).hashCode(),
            )
            setImageDrawable(drawable)
        }
    }
}
