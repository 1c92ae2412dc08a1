/*
 * Draws a seek overlay over a video: two rows of three arrow icons, one at a fifth of the width
 * and one at four fifths, plus an animated background, a seek-time label and an optional hint
 * text. Callers call show, or showOnTap for taps. show adds up the seconds, builds the label,
 * starts the arrow animation for the chosen side and posts a delayed hide. scheduleHide resets the
 * view and, except for the SEEK type, posts callback.onHide 500 ms later. onLayout computes the
 * centerX, rightX and centerY anchors that onDraw reuses to place the label and hint. seekSeconds,
 * forward and lastShowTime persist between show calls, so taps on the same side within 700 ms add
 * up.
 */
package com.vk.dratavan.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.os.SystemClock
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.vk.core.extensions.animateAlpha
import com.vk.core.extensions.animateVisible
import com.vk.core.util.Screen
import com.vk.core.util.MainThreadHandler
import com.vk.typography.FontFamily
import com.vk.typography.setPaintFont
import compat.DrawableResources
import video.quality.DrataVanResources
import video.quality.VideoQualityConstants
import seek.SeekBackgroundDrawable
import support.AppContext
import tinting.DrawableTints
import kotlin.math.abs
import kotlin.math.min

class VideoFastSeekView : ViewGroup {

    private val centerLeftIcon: ImageView = ImageView(context)

    private val centerIcon: ImageView = ImageView(context)

    private val centerRightIcon: ImageView = ImageView(context)

    private val nextLeftIcon: ImageView = ImageView(context)

    private val nextIcon: ImageView = ImageView(context)

    private val nextRightIcon: ImageView = ImageView(context)

    /**
     * Left anchor, set in onLayout to one fifth of the width; the backward arrows and backward
     * label are centred on it.
     */
    private var centerX = 0

    private var centerY = 0

    /**
     * Forward anchor, set in onLayout to four times centerX.
     */
    private var rightX = 0

    private val textPaint: TextPaint

    /**
     * Hint text layout. While it is non-null, onDraw dims the whole view and show uses the longer
     * background duration.
     */
    private var textLayout: StaticLayout? = null

    /**
     * Cached x of the hint layout; null makes onDraw recompute it.
     */
    private var textLayoutX: Float? = null

    var callback: SeekCallback? = null

    private val background: SeekBackgroundDrawable

    /**
     * Seconds shown in the label. It is cleared by reset, and show clears it when the Type
     * changes.
     */
    private var seekSeconds = 0

    private var timeText: String? = null

    /**
     * Cached measured width of timeText. onDraw remeasures it when the length changed or it is
     * still 0.
     */
    private var textWidth = 0f

    /**
     * Cached x of the label; null makes onDraw place it again.
     */
    private var textX: Float? = null

    private var textLengthChanged = false

    /**
     * Side of the previous show call. show compares it with the new argument before overwriting it
     * at its end.
     */
    private var forward = false

    /**
     * elapsedRealtime of the last show call, read by isRecentlyShown.
     */
    private var lastShowTime = 0L

    /**
     * Posted by show; when it runs, it starts the hide through scheduleHide.
     */
    private val hideRunnable = Runnable { scheduleHide() }

    /**
     * Posted by scheduleHide 500 ms after hiding, for types other than SEEK.
     */
    private val fireCallbackRunnable = Runnable { callback?.onHide() }

    var seekType = Type.NONE

    private var pendingUpdate = false

    /**
     * Set only by showOnTap; isActive combines it with the 700 ms window.
     */
    private var active = false

    /**
     * Runs the right-hand (next) icons. show keeps only one of showAnim and hideAnim at a time.
     */
    private var showAnim: SeekIconAnimator? = null

    private var hideAnim: SeekIconAnimator? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // All six icons start fully transparent; only SeekIconAnimator raises their alpha.
        centerRightIcon.alpha = 0f
        centerIcon.alpha = 0f
        centerLeftIcon.alpha = 0f
        nextLeftIcon.alpha = 0f
        nextIcon.alpha = 0f
        nextRightIcon.alpha = 0f
        // The left-hand icons share the same arrow drawable, so they are turned 180 degrees to
        // point the other way.
        centerRightIcon.rotation = 180f
        centerIcon.rotation = 180f
        centerLeftIcon.rotation = 180f
        val iconColor = AppContext.getColor(context, android.R.color.white)
        // mutate gives this drawable its own state, so the white tint does not change other users
        // of the same resource.
        val iconDrawable =
            DrawableResources.getDrawable(context, DrataVanResources.fast_seek_arrow)?.mutate()
        if (iconDrawable != null) {
            DrawableTints.tint(iconDrawable, iconColor)
        }
        centerRightIcon.setImageDrawable(iconDrawable)
        centerIcon.setImageDrawable(iconDrawable)
        centerLeftIcon.setImageDrawable(iconDrawable)
        nextLeftIcon.setImageDrawable(iconDrawable)
        nextIcon.setImageDrawable(iconDrawable)
        nextRightIcon.setImageDrawable(iconDrawable)
        addView(centerRightIcon, ICON_SIZE, ICON_SIZE)
        addView(centerIcon, ICON_SIZE, ICON_SIZE)
        addView(centerLeftIcon, ICON_SIZE, ICON_SIZE)
        addView(nextLeftIcon, ICON_SIZE, ICON_SIZE)
        addView(nextIcon, ICON_SIZE, ICON_SIZE)
        addView(nextRightIcon, ICON_SIZE, ICON_SIZE)
        textPaint = TextPaint()
        textPaint.color = iconColor
        textPaint.isAntiAlias = true
        textPaint.setPaintFont(context, FontFamily.REGULAR, 16f)
        // A ViewGroup skips onDraw by default, and onDraw is where the label and hint are drawn.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        background = SeekBackgroundDrawable(context)
        setBackground(background)
    }

    /**
     * Tap entry point. Passing null seconds makes show count in 10-second steps.
     */
    fun showOnTap(forward: Boolean, point: PointF) {
        active = true
        show(forward, point, null, false, Type.TAP)
    }

    fun show(forward: Boolean, point: PointF, seconds: Int?, text: Boolean, type: Type) {
        var textNarrow = false
        pendingUpdate = false
        // Switching to a different Type discards the seconds built up under the previous one.
        seekSeconds = if (type == seekType) seekSeconds else 0
        seekType = type
        val oldText = timeText
        if (seconds == null) {
            // Three taps on the same side, each within 700 ms of the last, give 10, 20 and then
            // 30. Changing side or pausing longer starts again at 10.
            seekSeconds = if (isRecentlyShown() && this.forward == forward) {
                seekSeconds + 10
            } else {
                10
            }
            val res = resources
            timeText = res.getString(VideoQualityConstants.fast_seek_tap_seconds, seekSeconds)
        } else {
            when {
                // Seeks shorter than 30 seconds either way cancel any pending hide and reset the
                // overlay instead of showing it.
                abs(seconds) < 30 -> {
                    MainThreadHandler.removeCallbacks(hideRunnable)
                    MainThreadHandler.removeCallbacks(fireCallbackRunnable)
                    reset()
                    return
                }

                else -> {
                    // For example, 75 gives minutes 1 and seconds 10 (15 rounded down to tens),
                    // and 3725 gives hours 1 and minutes 2.
                    seekSeconds = abs(seconds)
                    val res = resources
                    timeText = when {
                        seekSeconds < 60 -> res.getString(
                            VideoQualityConstants.fast_seek_seconds,
                            seekSeconds
                        )

                        seekSeconds < 3600 -> res.getString(
                            VideoQualityConstants.fast_seek_minutes_seconds,
                            seekSeconds / 60,
                            seekSeconds % 60 / 10 * 10
                        )

                        else -> {
                            res.getString(VideoQualityConstants.fast_seek_hours_minutes, seekSeconds / 3600, seekSeconds / 60 % 60)
                        }
                    }
                }
            }
        }
        // A change in label length clears textX and forces onDraw to remeasure, because
        // textLengthChanged is set.
        textNarrow = oldText == null || oldText.length != timeText?.length
        textLengthChanged = textNarrow
        lastShowTime = SystemClock.elapsedRealtime()
        animateAlpha()
        // Forward runs the right-hand icons and cancels the left-hand set, which also zeroes the
        // cancelled icons' alpha.
        if (forward) {
            if (showAnim == null) {
                showAnim = SeekIconAnimator(true)
            }
            // run only starts an animator that is not already running, so repeated taps do not
            // restart it mid-sequence.
            showAnim?.run()
            hideAnim?.cancel()
            hideAnim = null
        } else {
            if (hideAnim == null) {
                hideAnim = SeekIconAnimator(false)
            }
            hideAnim?.run()
            showAnim?.cancel()
            showAnim = null
        }
        background.setDuration(if (text || textLayout != null) 150 else 50)
        background.show(point, forward, seekType == Type.SEEK)
        // The variable is reused here. A side flip drops the cached label x so the label moves to
        // the other anchor.
        textNarrow = this.forward != forward
        if (textNarrow) {
            textX = null
        }
        // The hint is built only when it is requested and either the side changed or no hint
        // exists yet. Forward alignment is ALIGN_OPPOSITE so the text lines up on the right within
        // TEXT_WIDTH.
        if (text && (this.forward != forward || textLayout == null)) {
            textLayoutX = null
            val res = context
            textLayout = StaticLayout(
                res.getString(VideoQualityConstants.fast_seek_hint), textPaint, TEXT_WIDTH,
                if (forward) Layout.Alignment.ALIGN_OPPOSITE else Layout.Alignment.ALIGN_NORMAL,
                1f, 0f, false
            )
        }
        // Each show restarts the hide timer: 2500 ms with a hint, 1000 ms without. SEEK posts
        // nothing, so it stays visible until scheduleHide is called.
        MainThreadHandler.removeCallbacks(hideRunnable)
        MainThreadHandler.removeCallbacks(fireCallbackRunnable)
        if (seekType != Type.SEEK) {
            MainThreadHandler.postDelayed(hideRunnable, if (text) 2500L else 1000L)
        }
        // Stored last because the steps above compare against the previous side.
        this.forward = forward
        invalidate()
    }

    /**
     * hideRunnable also lands here. Both runnables are removed first so that only the onHide
     * posted here can still fire.
     */
    fun scheduleHide() {
        MainThreadHandler.removeCallbacks(hideRunnable)
        MainThreadHandler.removeCallbacks(fireCallbackRunnable)
        if (seekType != Type.SEEK) {
            MainThreadHandler.postDelayed(fireCallbackRunnable, 500L)
        }
        reset()
    }

    /**
     * Keeps timeText and forward; drops the hint, the cached positions and the accumulated
     * seconds.
     */
    fun reset() {
        animateVisible(gone = true)
        background.clear()
        textLayout = null
        textLayoutX = null
        textX = null
        seekSeconds = 0
    }

    /**
     * The 700 ms window that controls tap accumulation, label drawing and isActive.
     */
    private fun isRecentlyShown(): Boolean {
        return SystemClock.elapsedRealtime() - lastShowTime < 700
    }

    override fun onDraw(canvas: Canvas) {
        if (textLayout != null) {
            // With a hint showing, a translucent black fill covers the whole view behind the text.
            canvas.drawColor(0x99000000.toInt())
        }
        // The label is drawn only while isRecentlyShown holds.
        if (isRecentlyShown()) {
            timeText?.let { text ->
                if (textLengthChanged || textWidth == 0f) {
                    textLengthChanged = false
                    textX = null
                    textWidth = textPaint.measureText(text, 0, text.length)
                }
                // Places the label below the icon row: LABEL_MARGIN plus half the icon height
                // under centerY.
                val y: Float = LABEL_MARGIN + centerY + nextLeftIcon.height / 2
                if (textX == null) {
                    // Forward labels centre on rightX, clamped so the right edge stays
                    // LABEL_MARGIN from the canvas edge. At width 1000, rightX is 800: textWidth
                    // 100 gives min(750, 880) = 750, while textWidth 500 gives min(550, 480) =
                    // 480.
                    textX = if (forward) {
                        min(
                            rightX - textWidth / 2,
                            canvas.width - textWidth - LABEL_MARGIN
                        )
                    } else {
                        centerX - textWidth / 2
                    }
                }
                canvas.drawText(text, 0, text.length, textX!!, y, textPaint)
            }
        }
        textLayout?.let { layout ->
            canvas.save()
            val y = centerY - layout.height / 2f
            if (textLayoutX == null) {
                // The hint sits BUBBLE_PADDING beyond the label's edge: left of the label for
                // forward, right of it for backward. It uses textWidth from the last measurement.
                textLayoutX =
                    if (forward) rightX - textWidth / 2 - BUBBLE_PADDING - layout.width else (centerX + textWidth / 2 + BUBBLE_PADDING).toFloat()
            }
            canvas.translate(textLayoutX!!, y)
            layout.draw(canvas)
            canvas.restore()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // For a width of 1000, centerX is 200 and rightX is 800.
        centerY = (bottom - top) / 2
        centerX = (right - left) / 5
        rightX = centerX * 4
        val width = nextLeftIcon.measuredWidth / 2
        val height = nextLeftIcon.measuredHeight / 2
        // Spacing between neighbouring icons in a row: one icon plus the gap.
        val parent = ICON_SIZE + ICON_GAP
        centerLeftIcon.layout(
            centerX - width - parent, centerY - height,
            centerX + width - parent, centerY + height
        )
        centerIcon.layout(
            centerX - width, centerY - height,
            centerX + width, centerY + height
        )
        centerRightIcon.layout(
            centerX - width + parent, centerY - height,
            centerX + width + parent, centerY + height
        )
        nextLeftIcon.layout(
            rightX - width - parent, centerY - height,
            rightX + width - parent, centerY + height
        )
        nextIcon.layout(
            rightX - width, centerY - height,
            rightX + width, centerY + height
        )
        nextRightIcon.layout(
            rightX - width + parent, centerY - height,
            rightX + width + parent, centerY + height
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The view sizes itself from the specs; then each child is forced to exactly ICON_SIZE so
        // the half sizes in onLayout match.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val spec = MeasureSpec.makeMeasureSpec(ICON_SIZE, MeasureSpec.EXACTLY)
        centerRightIcon.measure(spec, spec)
        centerIcon.measure(spec, spec)
        centerLeftIcon.measure(spec, spec)
        nextLeftIcon.measure(spec, spec)
        nextIcon.measure(spec, spec)
        nextRightIcon.measure(spec, spec)
    }

    val isActive: Boolean
        get() = active && isRecentlyShown()

    interface SeekCallback {
        fun onHide()
    }

    /**
     * showing=true animates the right-hand icons from left to right; false animates the left-hand
     * set starting from centerRightIcon. Each icon fades in over 100 ms after a 0, 200 or 400 ms
     * delay, waits 200 ms, then fades out over 200 ms. For example, the middle icon is visible
     * from 200 ms and gone at 700 ms.
     */
    private inner class SeekIconAnimator(private val showing: Boolean) : Runnable {

        private val animatorSet = AnimatorSet()

        init {
            animatorSet.playTogether(
                createFadeAnimator(if (showing) nextLeftIcon else centerRightIcon, 0),
                createFadeAnimator(if (showing) nextIcon else centerIcon, 200),
                createFadeAnimator(if (showing) nextRightIcon else centerLeftIcon, 400)
            )
        }

        override fun run() {
            if (!animatorSet.isStarted) {
                animatorSet.start()
            }
        }

        fun cancel() {
            // Cancelling can leave the icons partly visible, so their alpha is set back to 0.
            animatorSet.cancel()
            (if (showing) nextLeftIcon else centerRightIcon).alpha = 0f
            (if (showing) nextIcon else centerIcon).alpha = 0f
            (if (showing) nextRightIcon else centerLeftIcon).alpha = 0f
        }

        private fun createFadeAnimator(target: View, delay: Long): Animator {
            val show = ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f)
            show.duration = 100
            show.startDelay = delay
            val hide = ObjectAnimator.ofFloat(target, View.ALPHA, 1f, 0f)
            hide.duration = 200
            hide.startDelay = 200
            val set = AnimatorSet()
            set.playSequentially(show, hide)
            return set
        }
    }

    companion object {
        private val ICON_SIZE = Screen.dp(16)

        private val ICON_GAP = Screen.dp(2)

        private val LABEL_MARGIN = Screen.dp(20).toFloat()

        private val TEXT_WIDTH = Screen.dp(160)

        private val BUBBLE_PADDING = Screen.dp(32)

        /**
         * SEEK keeps the overlay until scheduleHide is called and suppresses onHide. NONE is the
         * starting value.
         */
        enum class Type {
            TAP, BUTTON, SEEK, NONE
        }
    }
}
