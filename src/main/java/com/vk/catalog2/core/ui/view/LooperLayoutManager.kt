/*
 * Lays out full-height items side by side and lets horizontal scrolling wrap around the adapter
 * without end. startIndex and endIndex hold the adapter positions of the first and last attached
 * child. onLayoutChildren fills the row from startIndex, and scrollHorizontallyBy shifts the
 * children and fills the uncovered edge. recycleOffscreenViews then drops views outside the padded
 * area and moves both indices inward. Children are added in position order from startIndex, which
 * findCenterChildPosition needs to turn a child index back into a position.
 */
package com.vk.catalog2.core.ui.view

import android.graphics.PointF
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign
import vm.checkLayoutThread
import vm.itemOffset
import vm.isInBounds
import vm.wrapIndex

/**
 * Horizontal [RecyclerView.LayoutManager] that lays out its items in an endless loop.
 *
 * Views that leave the visible area are recycled and reused.
 */
internal open class LooperLayoutManager : RecyclerView.LayoutManager(), RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * These are kept in step with the children by layout, scrolling and recycling, and are saved
     * with the instance state.
     */
    var startIndex = 0
    var endIndex = 0

    private var recyclerView: RecyclerView? = null
    /**
     * Starts at 0 rather than NO_POSITION, so the first layout treats position 0 as a pending jump
     * and begins there.
     */
    private var pendingScrollPosition: Int = 0
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private val zeroScrollVector = PointF(0f, 0f)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        recyclerView = view
    }

    override fun onDetachedFromWindow(view: RecyclerView, recycler: RecyclerView.Recycler) {
        // Children are removed before the reference is cleared, so a later layout starts again
        // from the left padding at startIndex.
        removeAllViews()
        recyclerView = null
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is SavedState) {
            startIndex = parcelable.startPosition
            endIndex = parcelable.endPosition
            // Clearing the pending jump stops its initial value of 0 from overriding the restored
            // startIndex in the next layout.
            pendingScrollPosition = RecyclerView.NO_POSITION
            requestLayout()
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(startIndex, endIndex)
    }

    override fun onScrollStateChanged(state: Int) {
        scrollState = state
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        checkLayoutThread()
        val itemCount = state.itemCount
        if (itemCount <= 0) {
            removeAndRecycleAllViews(recycler)
            return
        }
        // A pending jump restarts the row at that position. Dropping all views makes the fill
        // below start at the left padding rather than at the old first child.
        if (pendingScrollPosition != RecyclerView.NO_POSITION) {
            startIndex = pendingScrollPosition
            endIndex = startIndex
            pendingScrollPosition = RecyclerView.NO_POSITION
            removeAndRecycleAllViews(recycler)
        }

        val parentRight = width - paddingRight
        // Reusing the first child's left edge keeps a partly scrolled row where it was across a
        // relayout.
        var startPointX = if (childCount == 0) {
            paddingLeft
        } else {
            getChildAt(0)
                ?.left
                ?: throw NullPointerException("Cannot find the view at '0'")
        }
        // Attached views go to the scrap, so the recycler hands back those still valid for their
        // position and rebinds or replaces changed and removed ones.
        detachAndScrapAttachedViews(recycler)

        val parentTop = paddingTop
        val parentBottom = height - paddingBottom
        var j = startIndex
        val loopIndex = startIndex
        // i is both the offset from startIndex and the child index given to addView, so children
        // stay in position order; k keeps the last position placed.
        var i = 0
        var k = j

        // This fills from left to right until the right edge is covered, taking each view for its
        // position from the recycler. Positions pass through wrapIndex, so the run continues past
        // the last item back to the first.
        while (startPointX < parentRight) {
            j = wrapIndex(loopIndex + i, itemCount)
            val currentView = recycler.getViewForPosition(j).apply {
                addView(this, i)
            }

            measureChildWithMargins(currentView, 0, 0)
            // With 3 items, startIndex 2, 1000 px of width and 400 px items, the loop places
            // positions 2, 0 and 1 at 0, 400 and 800, and endIndex becomes 1.
            val endPointX = startPointX + getDecoratedMeasuredWidth(currentView)
            layoutDecoratedWithMargins(
                currentView,
                startPointX,
                parentTop,
                endPointX,
                parentBottom
            )

            startPointX = endPointX
            k = j
            i++
        }

        // If the width is covered before any view is added, k is still startIndex, so endIndex
        // equals startIndex.
        j = k
        endIndex = j
        recycleOffscreenViews(recycler, itemCount)
    }

    override fun isAutoMeasureEnabled(): Boolean = true

    override fun supportsPredictiveItemAnimations(): Boolean = false

    override fun canScrollHorizontally(): Boolean = true

    override fun canScrollVertically(): Boolean = false

    override fun scrollToPosition(position: Int) {
        checkLayoutThread()
        pendingScrollPosition = position
        requestLayout()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, targetPosition: Int) {
        checkLayoutThread()
        when (recyclerView.scrollState) {
            // Do not override if we currently scrolling
            RecyclerView.SCROLL_STATE_DRAGGING,
            RecyclerView.SCROLL_STATE_SETTLING -> return
        }
        val currentPosition = findCenterChildPosition()
        if (currentPosition == RecyclerView.NO_POSITION) {
            // No child lies within the visible area
            return
        }
        if (currentPosition == targetPosition) {
            // We're already there
            return
        }
        // Only the sign of the offset is used, so the row moves one full width in that direction
        // rather than to the target. With a 1080 px width and an offset of -2, it scrolls by
        // -1080.
        val offset = itemOffset(currentPosition, targetPosition, state.itemCount)
        val direction = offset.sign
        val scrollX = direction * width
        if (recyclerView.isAttachedToWindow) {
            recyclerView.smoothScrollBy(scrollX, 0)
        }
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        if (childCount == 0) {
            return null
        }
        val firstChildPosition = findCenterChildPosition()
        if (firstChildPosition != RecyclerView.NO_POSITION) {
            // The offset from the centred position becomes the x component; y stays 0 because only
            // horizontal scrolling is supported.
            val offset = itemOffset(firstChildPosition, targetPosition, itemCount)
            return PointF(offset.toFloat(), 0f)
        }
        // The current position is unknown, so there is no scroll direction.
        return zeroScrollVector
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        checkLayoutThread()
        val itemCount = state.itemCount
        if (itemCount <= 1) {
            // Do not scroll when there are not enough items to loop
            return 0
        }

        // Children move first, then the gap opened on the leading side is filled. The whole dx is
        // returned because a loop has no end to stop at.
        offsetChildrenHorizontal(-dx)
        var i: Int
        var firstIndex = startIndex
        var lastIndex: Int = endIndex
        val paddingLeft: Int = paddingLeft
        val right = width - paddingRight
        val top = paddingTop
        val bottom = height - paddingBottom
        // A negative dx moves content right and uncovers the left edge, so views are prepended at
        // child index 0 with positions counting down. If the leftmost view sat at 0 and dx is
        // -150, it now starts at 150, and one 400 px view is added at -250 to 150.
        if (dx < 0) {
            val firstView = this.findFirstVisibleView()
            if (firstView != null) {
                i = this.getDecoratedLeft(firstView)

                while (i > paddingLeft) {
                    firstIndex = wrapIndex(firstIndex - 1, itemCount)
                    val newView = recycler.getViewForPosition(firstIndex)
                    this.measureChildWithMargins(newView, 0, 0)
                    this.addView(newView, 0)
                    val newLeft = i - this.getDecoratedMeasuredWidth(newView)
                    this.layoutDecoratedWithMargins(newView, newLeft, top, i, bottom)
                    i = newLeft
                }
            }
        } else if (dx > 0) {
            // A positive dx uncovers the right edge, so views are appended with positions counting
            // up until the edge is covered.
            val lastView = this.findLastVisibleView()
            if (lastView != null) {
                i = this.getDecoratedRight(lastView)

                while (i < right) {
                    lastIndex = wrapIndex(lastIndex + 1, itemCount)
                    val newView = recycler.getViewForPosition(lastIndex)
                    this.measureChildWithMargins(newView, 0, 0)
                    this.addView(newView)
                    val newRight = i + this.getDecoratedMeasuredWidth(newView)
                    this.layoutDecoratedWithMargins(newView, i, top, newRight, bottom)
                    i = newRight
                }
            }
        }

        startIndex = firstIndex
        endIndex = lastIndex
        // Views pushed past the opposite edge are dropped here, and startIndex or endIndex moves
        // past them.
        recycleOffscreenViews(recycler, itemCount)
        return dx
    }

    private fun recycleOffscreenViews(recycler: RecyclerView.Recycler, count: Int) {
        val childCount = childCount
        val parentLeft = paddingLeft
        val parentRight = width - paddingRight

        val viewsToRecycle: MutableList<View> = ArrayList()

        var postiveStartIndex = startIndex
        var positiveEndIndex = endIndex

        for (index in 0 until childCount) {
            val childView = getChildAt(index)!!
            // A child counts as visible if any part of it overlaps the padded area. Each scan
            // stops at the first visible child, so only runs at the two ends are collected.
            if (!(getDecoratedLeft(childView) < parentRight && getDecoratedRight(childView) > parentLeft)) {
                viewsToRecycle += childView
                // Each collected leading child moves startIndex forward by one position, wrapping
                // past the last item.
                postiveStartIndex = wrapIndex(postiveStartIndex + 1, count)
            } else {
                break
            }
        }

        for (index in childCount - 1 downTo 0) {
            val childView = getChildAt(index)!!
            if (!(getDecoratedLeft(childView) < parentRight && getDecoratedRight(childView) > parentLeft)) {
                viewsToRecycle += childView
                positiveEndIndex = wrapIndex(positiveEndIndex - 1, count)
            } else {
                break
            }
        }

        // Removal waits until both scans are done, so child indices do not shift during scanning.
        viewsToRecycle.forEach { childView ->
            removeAndRecycleView(childView, recycler)
        }

        startIndex = postiveStartIndex
        endIndex = positiveEndIndex
    }

    /**
     * Returns the child with the smallest left edge, whether or not it is visible, keeping the
     * earlier child on ties. Returns null only when there are no children.
     */
    private fun findFirstVisibleView(): View? {
        val lastIndex = childCount
        var targetView: View? = null
        for (i in 0 until lastIndex) {
            val currentView = getChildAt(i)!!
            val leftView = targetView
            if (leftView != null) {
                if (currentView.left < leftView.left) {
                    targetView = currentView
                }
            } else {
                targetView = currentView
            }
        }

        return targetView
    }

    /**
     * Returns the child with the largest right edge, keeping the earlier child on ties.
     */
    private fun findLastVisibleView(): View? {
        val lastIndex = childCount
        var targetView: View? = null
        for (i in 0 until lastIndex) {
            val currentView = getChildAt(i)!!
            val rightView = targetView
            if (rightView != null) {
                if (currentView.right > rightView.right) {
                    targetView = currentView
                }
            } else {
                targetView = currentView
            }
        }

        return targetView
    }

    private fun findCenterChildPosition(): Int {
        checkLayoutThread()
        val parentLeft: Int = paddingLeft
        val parentRight: Int = width - paddingRight
        val centerX = (parentLeft + parentRight) / 2
        val itemCount = itemCount
        // When startIndex equals endIndex, that position is returned without looking at the
        // children, even if none are attached.
        if (startIndex == endIndex) {
            return startIndex
        }
        val lastIndex = childCount
        var targetView: View? = null
        // minDelta holds the centre of the best child so far, not a distance. The comparison
        // measures both centres against centerX.
        var minDelta = Int.MIN_VALUE
        var chosenIndex = RecyclerView.NO_POSITION
        var index = 0
        while (index < lastIndex) {
            val child = getChildAt(index)!!
            val decoratedLeft = getDecoratedLeft(child)
            val decoratedRight = getDecoratedRight(child)
            val decoratedCenter = (decoratedLeft + decoratedRight) / 2
            // Only children passing isInBounds for the padded area are candidates, and the strict
            // comparison keeps the earlier child on ties.
            if (isInBounds(decoratedLeft, decoratedRight, parentLeft, parentRight)) {
                val r = targetView
                if (r == null || abs(decoratedCenter - centerX) < abs(minDelta - centerX)) {
                    chosenIndex = index
                    targetView = child
                    minDelta = decoratedCenter
                }
            }
            ++index
        }
        // The chosen child index is turned back into a position by counting from startIndex. With
        // centerX 540 and candidate centres 200 and 700, child 1 wins and the result is startIndex
        // + 1, wrapped.
        val i = if (chosenIndex != -1) {
            wrapIndex(startIndex + chosenIndex, itemCount)
        } else -1
        return i
    }
}
