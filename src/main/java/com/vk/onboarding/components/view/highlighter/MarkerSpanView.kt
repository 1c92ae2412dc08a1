/*
 * Draws a tinted highlighter image over one line of text and animates it in and out by changing
 * its clip bounds. The create factory measures a character range in the TextView's Layout, then
 * sizes and offsets the view over it, starting clipped to nothing unless told it is already
 * revealed. animateReveal widens the visible clip from the left, then sets revealed and can
 * schedule animateHide. animateHide only runs when revealed is set and narrows the clip back.
 * Assigning type or color reloads the drawable through refreshDrawable.
 */
package com.vk.onboarding.components.view.highlighter

import android.animation.ValueAnimator
import android.annotation.SuppressLint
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
import com.vk.onboarding.components.VkOnboarding.HighlighterMarkerType
import com.vk.onboarding.components.VkOnboarding.TintColor
import extensions.doOnEnd
import onboardingcolors.toUiKitColor
import themes.ThemeHelper
import kotlin.math.roundToInt

@SuppressLint("ViewConstructor")
class MarkerSpanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Every assignment reloads the drawable, so setting both type and color loads it twice.
     */
    var type: HighlighterMarkerType = HighlighterMarkerType.Type4
        set(value) {
            field = value
            refreshDrawable()
        }

    var color: TintColor = TintColor.Lime
        set(value) {
            field = value
            refreshDrawable()
        }

    /**
     * Gates animateHide. It is set when a reveal ends or when create is given revealed = true, and
     * cleared when a hide ends.
     */
    private var revealed: Boolean = false

    /**
     * Keeps full height and shrinks the width from the right; on a 200 px wide view at value 0.5,
     * only x 0..100 is drawn.
     */
    fun animateHide() {
        val drawableRect = Rect()
        if (revealed) {
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 250L
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    // Frames arriving after detach are skipped, so a running animator leaves a
                    // detached view alone.
                    if (isAttachedToWindow) {
                        drawableRect.set(
                            0,
                            0,
                            (width * (it.animatedValue as Float)).round,
                            height
                        )
                        // The same Rect is refilled on every frame instead of allocating one per
                        // update.
                        clipBounds = drawableRect
                    }
                }
                doOnEnd { revealed = false }
            }.start()
        }
    }

    /**
     * Waits a fixed 1000 ms, then animates for 250 ms. A null autoDisappearDelay leaves the marker
     * shown; otherwise animateHide is posted that many milliseconds after the reveal ends.
     */
    fun animateReveal(autoDisappearDelay: Long?) {
        val drawableRect = Rect()
        ValueAnimator.ofFloat(1f).apply {
            duration = 250L
            startDelay = 1000
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                if (isAttachedToWindow) {
                    drawableRect.set(
                        0,
                        0,
                        (width * (it.animatedValue as Float)).round,
                        height
                    )
                    clipBounds = drawableRect
                }
            }
            doOnEnd {
                revealed = true
                if (autoDisappearDelay != null) postDelayed({ animateHide() }, autoDisappearDelay)
            }
        }.start()
    }

    /**
     * If the resource cannot be loaded, the current image stays. mutate keeps the tint off other
     * users of the same drawable, and the tint colour is chosen by whether dark mode is off.
     */
    fun refreshDrawable() {
        ResourcesCompat.getDrawable(context.resources, type.drawable, context.theme)?.let {
            val themedIcon = it
            val tintRes = color.toUiKitColor(!ThemeHelper.isDarkMode())
            DrawableCompat.setTint(themedIcon.mutate(), context.getColor(tintRes))
            setImageDrawable(themedIcon)
        }
    }

    companion object {
        fun create(
            view: TextView,
            indicesRange: Pair<Int, Int>,
            revealed: Boolean,
            type: HighlighterMarkerType,
            color: TintColor,
            verticalAdjustment: Int
        ): MarkerSpanView? {
            // Line height sets the marker's vertical extent in computeBounds.
            val textStableSize: Int = view.lineHeight
            // Returns null when the TextView has no layout yet, or when computeBounds rejects the
            // range.
            val layout: Layout = view.layout ?: return null
            val boundingRect: Rect = computeBounds(
                start = indicesRange.first,
                end = indicesRange.second,
                textBaselineSize = textStableSize,
                layout = layout
            ) ?: return null

            // Adds 20 px of overhang on each side: a 100 px range gives a 140 px view, and 30 px
            // bounds with verticalAdjustment 4 give 38 px.
            val padding = 20
            val width = boundingRect.width() + padding * 2
            val height = boundingRect.height() + verticalAdjustment * 2

            return MarkerSpanView(context = view.context).apply {
                // The offsets are the TextView's position in its parent plus its start and top
                // padding, moved back by the overhang so the range stays centred.
                layoutParams = FrameLayout.LayoutParams(width, height)
                //это компенсация отступов
                translationX =
                    view.x + boundingRect.left + view.paddingStart - padding
                translationY =
                    view.y + view.paddingTop + boundingRect.top - verticalAdjustment
                scaleType = ImageView.ScaleType.FIT_XY
                // A zero-width clip gives animateReveal something to uncover; the revealed case
                // instead sets the flag so animateHide can run.
                if (!revealed) {
                    //по умолчанию картинка не видна
                    clipBounds = Rect(0, 0, 0, height)
                } else {
                    this.revealed = true
                }
                this.type = type
                this.color = color
                refreshDrawable()
            }
        }

        /**
         * The rectangle is in the Layout's own coordinates, so callers must add the TextView's
         * position and padding, as create does.
         */
        fun computeBounds(
            start: Int,
            end: Int,
            textBaselineSize: Int,
            layout: Layout
        ): Rect? {
            val startLine = layout.getLineForOffset(start)
            val endLine = layout.getLineForOffset(end)

            //мы не можем показывать маркер на несколько строк
            if (startLine != endLine) return null

            // Both edges come from getPrimaryHorizontal for the start and end offsets, rounded to
            // whole pixels.
            val left = layout.getPrimaryHorizontal(start).round
            val right = layout.getPrimaryHorizontal(end).round
            val baseLine = layout.getLineBaseline(startLine)

            //коэффициенты подобраны так, чтобы перекрывать весь текст по высоте
            val top = (baseLine - textBaselineSize * .7).round
            val bottom = (baseLine + textBaselineSize * .3).round

            return Rect(left, top, right, bottom)
        }

        /**
         * round here means roundToInt, defined for both Float and Double inputs.
         */
        private val Float.round
            get() = roundToInt()

        private val Double.round
            get() = roundToInt()
    }
}
