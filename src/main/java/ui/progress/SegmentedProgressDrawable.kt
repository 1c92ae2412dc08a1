/*
 * Draws a three-layer progress bar: a background, then secondary and primary layers clipped from
 * the start edge. The bar's width is split into segments at the positions set through setLevels.
 * The segment bounds list is shared with all three segment drawables and is rebuilt in place on
 * every bounds change. setLevels must receive a non-empty list before any segments exist. While
 * filling, each move of the level into a new segment restarts a 0-to-1 animation that is pushed to
 * every segment.
 */
package ui.progress

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import z2.b_2

class SegmentedProgressDrawable(
    background: ProgressSegmentDrawable,
    secondary: ProgressSegmentDrawable,
    progress: ProgressSegmentDrawable,
    private val segmentGap: Int,
    private val minSegmentWidth: Int,
) : LayerDrawable(
    arrayOf(
        background,
        ClipDrawable(secondary, Gravity.START, ClipDrawable.HORIZONTAL),
        ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL),
    )
) {

    /**
     * Holds (left, right) pixel pairs. The same list instance is attached to every segment, so it
     * is cleared and refilled, never replaced.
     */
    private val segmentBounds = mutableListOf<Pair<Float, Float>>()
    private val segments = listOf(background, secondary, progress)

    /**
     * Set only by animateToFull and animateToStart. Segment tracking in onLevelChange runs only
     * while this is true.
     */
    private var isFilling = false
    /**
     * Holds a segment index, not a level.
     */
    private var currentLevel = 0
    private var animator: Animator? = null
    /**
     * Segment start positions in the 0..MAX_LEVEL range; each segment ends at the next entry, or
     * at MAX_LEVEL for the last one.
     */
    private var levels = listOf<Float>()

    init {
        setId(0, android.R.id.background)
        setId(1, android.R.id.secondaryProgress)
        setId(2, android.R.id.progress)
        segments.forEach { it.attachBounds(segmentBounds) }
    }

    fun setLevels(levels: List<Float>) {
        this.levels = levels
        // Rebuilds the segments against the current bounds. Nothing happens while the bounds are
        // empty.
        onBoundsChange(bounds)
    }

    // Binary search over the segment start positions for the segment holding the given level.
    private fun findSegmentIndex(level: Int): Int {
        // Level is an Int divided by a Float, so this is float math: a width of 1000 at level 5000
        // gives 500. For starts 0, 310, 610 the search returns 1. An empty list returns -1.
        val width = bounds.width() * (level / MAX_LEVEL)
        var (left, right) = 0 to segmentBounds.lastIndex
        while (left < right) {
            val index = (left + right) / 2
            if (segmentBounds[index + 1].first <= width) {
                left = index + 1
            } else {
                right = index
            }
        }
        return right
    }

    fun animateToStart() {
        isFilling = false
        animateLevel(segments[0].currentLevel(), 0f)
    }

    fun animateLevel(from: Float, to: Float) {
        // Cancelling first stops two animators from driving the segments at the same time.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            interpolator = b_2()
            duration = 250L
            addUpdateListener {
                val animatedLevel = it.animatedValue as Float
                segments.forEach { drawable -> drawable.setAnimatedLevel(animatedLevel) }
                invalidateSelf()
            }
            start()
        }
    }

    fun animateToFull() {
        isFilling = true
        // Always starts from 0, whatever the current progress.
        animateLevel(0f, 1f)
    }

    override fun findDrawableByLayerId(id: Int): Drawable? = when (id) {
        // Lookups of the progress layer get this whole drawable, so a level set on the result
        // reaches onLevelChange below.
        android.R.id.progress -> this
        else -> super.findDrawableByLayerId(id)
    }

    override fun onBoundsChange(rect: Rect) {
        if (levels.isEmpty() || rect.isEmpty) {
            return
        }

        segmentBounds.clear()

        var left = rect.left.toFloat()
        val width = rect.width()
        // Accumulates the level span of segments too short to keep, so that span is absorbed into
        // the next one. With width 1000, gap 10, min 20 and levels [0, 2000, 2050], the segments
        // are (0,190) and (200,1000).
        var overflow = 0f
        levels.forEachIndexed { i, level ->
            val nextLevel = levels.getOrNull(i + 1) ?: MAX_LEVEL
            overflow += nextLevel - level
            var right = minOf((1f * width), (overflow / MAX_LEVEL * width + left))
            when {
                right < left + minSegmentWidth -> {
                    // A too short last segment is merged into the previous one.
                    if (i == levels.lastIndex) {
                        // With no previous segment, the merged segment starts at the current left.
                        val (prevLeft, _) = segmentBounds.lastOrNull() ?: (left to 0f)
                        if (segmentBounds.isNotEmpty()) {
                            segmentBounds.removeAt(segmentBounds.lastIndex)
                        }
                        segmentBounds.add(prevLeft to right)
                    }
                }

                else -> {
                    if (i != levels.lastIndex) {
                        // Every segment except the last loses the gap on its right, and the next
                        // segment starts after the gap.
                        right -= segmentGap
                    }
                    segmentBounds.add(left to right)
                    left = right + segmentGap
                    overflow = 0f
                }
            }
        }

        // Passes the new bounds on to the layers.
        super.onBoundsChange(rect)
    }

    override fun onLevelChange(newLevel: Int): Boolean {
        if (isFilling) {
            val newSegmentIndex = findSegmentIndex(newLevel)

            if (currentLevel != newSegmentIndex) {
                currentLevel = newSegmentIndex
                // Each time progress enters another segment, the fill restarts from 0 and every
                // segment is told the new index.
                animateToFull()

                segments.forEach { it.onLevel(currentLevel) }
            }
        }

        // The level is forwarded only to the layer with the progress id. Returning true always
        // reports a change.
        for (i in 0 until numberOfLayers) {
            if (getId(i) == android.R.id.progress) {
                val segment = getDrawable(i)
                if (segment.setLevel(newLevel)) {
                    invalidateDrawable(segment)
                }
            }
        }

        return true
    }

    companion object {
        private const val MAX_LEVEL = 10000f
    }
}
