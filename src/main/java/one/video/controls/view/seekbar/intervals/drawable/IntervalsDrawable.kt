/*
 * Stacks background, secondary and progress interval bars as layers with the standard progress
 * ids, and clips the upper two horizontally by level. Each bounds change turns the fractional
 * intervals into pixel spans split by a gap, merges spans that are too short, and gives that
 * single list to all three bars. The level reaching the progress bar is mapped to an x position.
 * The interval holding that position is selected in every bar and can be grown in by a short
 * animation.
 */
package one.video.controls.view.seekbar.intervals.drawable

import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ClipDrawable.HORIZONTAL
import android.graphics.drawable.LayerDrawable
import androidx.core.view.GravityCompat
import easing.EaseInterpolator

class IntervalsDrawable(
    private val intervals: List<Interval>,
    private val backgroundBar: IntervalBarDrawable,
    private val secondaryBar: IntervalBarDrawable,
    private val progressBar: IntervalBarDrawable,
    private val minLength: Float,
    private val gap: Float,
) : LayerDrawable(arrayOf(backgroundBar, ClipDrawable(secondaryBar, GravityCompat.START, HORIZONTAL), ClipDrawable(progressBar, GravityCompat.START, HORIZONTAL))) {

    private val laidOutIntervals = ArrayList<Interval>()
    /**
     * Index of the interval holding the progress position; it is negative when the position falls
     * in a gap or outside every interval.
     */
    private var currentLevel = 0

    private var animator: ValueAnimator? = null

    var animateOnChange = false

    init {
        setId(0, android.R.id.background)
        setId(1, android.R.id.secondaryProgress)
        setId(2, android.R.id.progress)
        progressBar.setLevelListener { level -> onLevelChanged(level) }
        // A new drawable's bounds are empty, so this returns at once and the real layout happens
        // in onBoundsChange.
        layoutIntervals(bounds)
    }

    private fun onLevelChanged(level: Int): Boolean {
        // Levels run from 0 to 10000 across the width, so width 1000 and level 2500 give x 250.
        val fx = level.toFloat() * bounds.width() / 10000f
        val index = findIntervalIndex(fx)
        // Only a change of interval animates, so moving within one interval does not restart the
        // animation.
        val animateChange = animateOnChange && index != currentLevel
        currentLevel = index
        backgroundBar.setSelectedIndex(currentLevel)
        secondaryBar.setSelectedIndex(currentLevel)
        progressBar.setSelectedIndex(currentLevel)
        if (animateChange) {
            animateIn()
        }
        return true
    }

    private fun applyAnimatedValue(animator: ValueAnimator) {
        val fraction = animator.animatedValue as Float
        backgroundBar.setFraction(fraction)
        secondaryBar.setFraction(fraction)
        progressBar.setFraction(fraction)
        // The bars do not redraw on setFraction, so this invalidation makes each animation step
        // visible.
        invalidateSelf()
    }

    private fun animateIn() {
        animateBetween(0f, 1f)
    }

    private fun animateBetween(fromFraction: Float, toFraction: Float) {
        // The running animation is cancelled first so only one animator drives the bars' fraction.
        animator?.cancel()
        val newAnimator = ValueAnimator.ofFloat(fromFraction, toFraction).apply {
            interpolator = EaseInterpolator()
            duration = 250L
            addUpdateListener { applyAnimatedValue(it as ValueAnimator) }
            start()
        }
        animator = newAnimator
    }

    private fun findIntervalIndex(position: Float): Int {
        // Expects sorted, non-overlapping spans. A hit returns its index; a position in a gap or
        // beyond the ends returns a negative insertion result.
        return laidOutIntervals.binarySearch {
            when {
                it.start > position -> 1
                it.end <= position -> -1
                else -> 0
            }
        }
    }

    private fun layoutIntervals(bounds: Rect) {
        // Keeps the previous layout when there are no intervals or no size yet.
        if (intervals.isEmpty() || bounds.isEmpty) {
            return
        }
        laidOutIntervals.clear()
        val width = bounds.width()
        // Inner edges are pulled in by half the gap: width 1000, gap 10 and fractions
        // [0,0.3],[0.3,1] give [0,295],[305,1000].
        for (i in intervals.indices) {
            laidOutIntervals.add(
                Interval(
                    start = width * intervals[i].start + when {
                        i > 0 -> gap / 2f
                        else -> 0f
                    },
                    end = width * intervals[i].end - when {
                        i < intervals.lastIndex -> gap / 2f
                        else -> 0f
                    },
                )
            )
        }
        var i = 0
        while (i <= laidOutIntervals.lastIndex) {
            val interval = laidOutIntervals[i]
            // A span shorter than minLength is joined with its shorter neighbour, and the union
            // covers the gap between them. i stays put so the merged span is checked again. For
            // example, minLength 20 with [0,495],[505,515],[525,1000] joins the middle span with
            // the last into [505,1000].
            if (interval.length < minLength) {
                val neighbour = Interval.mergeIntervals(
                    first = laidOutIntervals.getOrNull(i - 1),
                    second = laidOutIntervals.getOrNull(i + 1),
                )
                if (neighbour != null) {
                    val keep = i - when {
                        // This is an identity check for which neighbour was chosen. keep is the
                        // left index of the pair that the two removals take out.
                        neighbour == laidOutIntervals.getOrNull(i - 1) -> 1
                        else -> 0
                    }
                    laidOutIntervals.removeAt(keep)
                    laidOutIntervals.removeAt(keep)
                    laidOutIntervals.add(keep, interval.union(neighbour))
                } else {
                    i += 1
                }
            } else {
                i += 1
            }
        }
        // The bars store this same list, so later layouts change it under them; setIntervals still
        // invalidates each bar.
        backgroundBar.setIntervals(laidOutIntervals)
        secondaryBar.setIntervals(laidOutIntervals)
        progressBar.setIntervals(laidOutIntervals)
    }

    override fun onBoundsChange(bounds: Rect) {
        layoutIntervals(bounds)
        super.onBoundsChange(bounds)
    }

    companion object {
        /**
         * Builds the three bars with their own colours but the same size limits.
         */
        fun create(
            intervals: List<Interval>,
            backgroundColor: Int,
            secondaryColor: Int,
            progressColor: Int,
            minSize: Float,
            maxSize: Float,
            minLength: Float,
            gap: Float,
        ) = IntervalsDrawable(
            intervals = intervals,
            backgroundBar = createBar(backgroundColor, minSize, maxSize),
            secondaryBar = createBar(secondaryColor, minSize, maxSize),
            progressBar = createBar(progressColor, minSize, maxSize),
            gap = gap,
            minLength = minLength,
        )

        fun createBar(color: Int, minSize: Float, maxSize: Float) = IntervalBarDrawable(
            color = color,
            minSize = minSize,
            maxSize = maxSize,
        )
    }
}
