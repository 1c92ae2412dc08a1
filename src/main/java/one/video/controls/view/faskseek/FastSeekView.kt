/*
 * Lays out two circular seek areas, one on each half of the view, and turns touches on them into
 * left or right fast-seek feedback. Touch events passed to onDownEvent go to a DownEventProcessor.
 * Its callback, applySeekEvent, presses one area, writes that side's counter text, activates that
 * side's SeekHelper, deactivates the other helper and notifies fastSeekListener. When a SeekHelper
 * reports a release, the matching release method resets the processor only if the latest event
 * came from that side. A bound FastSeekState only switches each area between enabled and disabled.
 */
package one.video.controls.view.faskseek

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import controlsbinding.FastSeekBinding
import controlscore.StateHolder
import controlsres.R
import controlsstate.FastSeekState
import durationformat.DurationFormat
import seektiming.SeekDurations
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.sin

class FastSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ViewGroup(context, attrs, defStyleAttr, defStyleRes) {

    private val binding = FastSeekBinding.inflate(LayoutInflater.from(context), this)

    /**
     * bind passes states here, and applyState is the callback that turns a state into enabled
     * flags on the two areas.
     */
    private val stateHolder = StateHolder<FastSeekState> { applyState(it) }

    private val leftSeekHelper =
        SeekHelper(
            iconLayout = binding.leftIconLayout,
            iconRing = binding.leftIconRing,
            icon = binding.leftIcon,
            counter = binding.leftCounter,
            onReleased = { releaseLeft() }
        )

    private val rightSeekHelper =
        SeekHelper(
            iconLayout = binding.rightIconLayout,
            iconRing = binding.rightIconRing,
            icon = binding.rightIcon,
            counter = binding.rightCounter,
            onReleased = { releaseRight() }
        )

    private val downEventProcessor: DownEventProcessor =
        DownEventProcessor(context, binding.leftSeekArea, binding.rightSeekArea, onDownEvent = { applySeekEvent(it) })
    var fastSeekListener: FastSeekListener? = null
    /**
     * Holds the most recent event from the processor. The release handlers compare its side, so a
     * release on one side does not reset a sequence now running on the other side.
     */
    private var currentEvent: DownEventProcessor.DownEvent? = null

    fun bind(state: FastSeekState) {
        stateHolder.bind(state)
    }

    /**
     * Converts a tap count to a duration with SeekDurations.forCount, formats it with
     * DurationFormat and inserts it into the fast_seek_counter string resource.
     */
    fun formatSeekCount(seekCount: Int) =
        resources.getString(R.string.fast_seek_counter, DurationFormat.toDisplayValue(SeekDurations.forCount(seekCount)))

    /**
     * The two branches mirror each other. Pressed flags are set on both areas, so only one area
     * looks pressed at a time.
     */
    private fun applySeekEvent(event: DownEventProcessor.DownEvent) {
        currentEvent = event
        when (event.side()) {
            DownEventProcessor.Side.LEFT -> {
                binding.leftSeekArea.isPressed = true
                binding.rightSeekArea.isPressed = false
                binding.leftCounter.text = formatSeekCount(event.seekCount())
                leftSeekHelper.activate()
                rightSeekHelper.deactivate()
                fastSeekListener?.onLeftSeek()
            }
            DownEventProcessor.Side.RIGHT -> {
                binding.rightSeekArea.isPressed = true
                binding.leftSeekArea.isPressed = false
                binding.rightCounter.text = formatSeekCount(event.seekCount())
                rightSeekHelper.activate()
                leftSeekHelper.deactivate()
                fastSeekListener?.onRightSeek()
            }
        }
    }

    private fun releaseLeft() {
        // Only a latest event on the left side resets the processor. The area's pressed flag is
        // cleared in either case.
        if (currentEvent?.side() == DownEventProcessor.Side.LEFT) {
            downEventProcessor.reset()
        }
        binding.leftSeekArea.isPressed = false
    }

    private fun releaseRight() {
        if (currentEvent?.side() == DownEventProcessor.Side.RIGHT) {
            downEventProcessor.reset()
        }
        binding.rightSeekArea.isPressed = false
    }

    /**
     * Entry point where the host forwards raw touch events, and the processor decides whether they
     * become seek events.
     */
    fun onDownEvent(event: MotionEvent) = downEventProcessor.onEvent(event)

    private fun applyState(state: FastSeekState) {
        binding.rightSeekArea.isEnabled = state.isRightEnabled()
        binding.leftSeekArea.isEnabled = state.isLeftEnabled()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Coordinates are relative to this view. The left area's right edge and the right area's
        // left edge both sit on the vertical midline. Because each area is at least as wide as the
        // view, both areas extend past the view's sides. For width 400 and height 200 with
        // 400-pixel areas, the left area spans -200..200, the right area spans 200..600, and both
        // span -100..300 vertically.
        val rightBoundary = r - l
        val middleBoundary = rightBoundary / 2
        val centerY = (b - t) / 2

        val leftAreaLeft = middleBoundary - binding.leftSeekArea.measuredWidth
        val leftAreaTop = centerY - binding.leftSeekArea.measuredHeight / 2
        val leftAreaRight = leftAreaLeft + binding.leftSeekArea.measuredWidth
        val leftAreaBottom = leftAreaTop + binding.leftSeekArea.measuredHeight
        binding.leftSeekArea.layout(leftAreaLeft, leftAreaTop, leftAreaRight, leftAreaBottom)

        // leftAreaRight equals the midline, so halving it centers the left content at a quarter of
        // the width, for example x=100 for width 400.
        val leftIconLeft = (leftAreaRight / 2) - binding.leftSeekContent.measuredWidth / 2
        val leftIconTop = centerY - binding.leftSeekContent.measuredHeight / 2
        val leftIconRight = leftIconLeft + binding.leftSeekContent.measuredWidth
        val leftIconBottom = leftIconTop + binding.leftSeekContent.measuredHeight
        binding.leftSeekContent.layout(leftIconLeft, leftIconTop, leftIconRight, leftIconBottom)

        val rightAreaLeft = middleBoundary
        val rightAreaTop = centerY - binding.rightSeekArea.measuredHeight / 2
        val rightAreaRight = rightAreaLeft + binding.rightSeekArea.measuredWidth
        val rightAreaBottom = rightAreaTop + binding.rightSeekArea.measuredHeight
        binding.rightSeekArea.layout(rightAreaLeft, rightAreaTop, rightAreaRight, rightAreaBottom)

        // Centers the right content at three quarters of the width, for example 200 + 100 = 300
        // for width 400.
        val rightIconLeft =
            rightAreaLeft + (rightBoundary - middleBoundary) / 2 - binding.rightSeekContent.measuredWidth / 2
        val rightIconTop = centerY - binding.rightSeekContent.measuredHeight / 2
        val rightIconRight = rightIconLeft + binding.rightSeekContent.measuredWidth
        val rightIconBottom = rightIconTop + binding.rightSeekContent.measuredHeight
        binding.rightSeekContent.layout(rightIconLeft, rightIconTop, rightIconRight, rightIconBottom)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super sets this view's own measured size from the specs, and the children are measured
        // separately below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Both areas get the same square side, which is twice the radius from computeRadius
        // applied to the full spec sizes.
        val areaSize = (computeRadius(
            width.toDouble(),
            height.toDouble()
        ) * 2).toInt()

        val areaWidth = MeasureSpec.makeMeasureSpec(areaSize, MeasureSpec.EXACTLY)
        val areaHeight = MeasureSpec.makeMeasureSpec(areaSize, MeasureSpec.EXACTLY)

        binding.leftSeekArea.measure(areaWidth, areaHeight)
        binding.rightSeekArea.measure(areaWidth, areaHeight)

        // The content children get the parent's specs, so their own layout params decide their
        // size.
        measureChild(binding.leftSeekContent, widthMeasureSpec, heightMeasureSpec)
        measureChild(binding.rightSeekContent, widthMeasureSpec, heightMeasureSpec)
    }

    interface FastSeekListener {
        fun onLeftSeek()
        fun onRightSeek()
    }

    companion object {

        /**
         * Returns the radius of a circle whose arc passes through the top and bottom edges and
         * bulges a quarter of the width across, which works out to (h²/4 + w²/16)/(w/2). The
         * result is never less than half the width. For width 400 and height 200, atan(1) gives an
         * angle of π/2, so fullRadius is 100 and the result is 200. For width 200 and height 400,
         * sin(π − 2·atan(4)) = 8/17, so fullRadius and the result are both 425.
         */
        fun computeRadius(width: Double, height: Double): Double {
            val r_height = height / 2
            val angleInRadians = Math.PI - 2 * atan(r_height / (width / 4))
            val fullRadius = r_height / sin(angleInRadians)
            val r_width = width / 2

            return max(fullRadius, r_width)
        }
    }
}
