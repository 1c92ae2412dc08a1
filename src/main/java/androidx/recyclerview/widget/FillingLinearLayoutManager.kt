/*
 * Extends LinearLayoutManager so that children accepted by childFilter are re-measured to fill the
 * height left below earlier children. measureChildWithMargins asks computeFillHeight for that
 * height, writes it into the child's layout params and then measures normally. computeFillHeight
 * uses addChildHeight to sum the decorated measured heights of attached children at indices 0 to
 * pos-1, where pos is the child's adapter position, and subtracts that sum from the padded height.
 * With the default filter, every child is measured exactly as in LinearLayoutManager.
 */
package androidx.recyclerview.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * 修改 item 高度匹配对齐 RecyclerView 剩余高度
 *
 * @property childFilter 满足才适配
 */
class FillingLinearLayoutManager(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int,
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The default rejects every child, so filling is off until a caller assigns a filter.
     */
    var childFilter: (LinearLayoutManager, View) -> Boolean = ::rejectChild

    /**
     * Returning false keeps RecyclerView from running predictive pre-layout passes with this
     * manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    override fun measureChildWithMargins(child: View, widthUsed: Int, heightUsed: Int) {
        if (childFilter(this, child)) {
            var targetHeight = computeFillHeight(child)
            val lp = child.layoutParams as RecyclerView.LayoutParams
            // A result of 0 keeps the child's current lp.height, and a negative result (content
            // taller than the padded area) becomes WRAP_CONTENT. The new height stays in the
            // layout params, so later passes start from it.
            if (targetHeight == 0) {
                targetHeight = lp.height
            } else if (targetHeight < 0) {
                targetHeight = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            // Re-measure child with the desired height
            lp.height = targetHeight
            super.measureChildWithMargins(child, widthUsed, heightUsed)
        } else {
            super.measureChildWithMargins(child, widthUsed, heightUsed)
        }
    }

    /**
     * Example: height 1000, padding 10 top and bottom, pos 2, children 0 and 1 measured at 300 and
     * 200. Then top = 10 + 200 + 300 = 510 and the result is 990 - 510 = 480. For pos 0 or pos
     * above childCount, the full padded height 980 is returned.
     */
    fun computeFillHeight(child: View): Int {
        val pos = getPosition(child)
        var top = paddingTop

        val bottom = height - paddingBottom

        // scan is seeded with paddingTop, so when no index passes the filter, last() returns
        // paddingTop and the fill height is bottom minus paddingTop.
        if (pos in 1..childCount) {
            // scan starting from paddingTop followed by last() acts as a fold, so the result is
            // paddingTop plus every summed height.
            top = (pos - 1 downTo 0).asSequence()
                .filter { !isAtPosition(pos, it) }
                .scan(paddingTop) { acc, childIndex -> addChildHeight(pos, acc, childIndex) }
                .last()
        }
        return bottom - top
    }

    /**
     * Throws IllegalArgumentException when getChildAt returns null for the index, so
     * computeFillHeight fails instead of under-counting.
     */
    private fun addChildHeight(position: Int, top: Int, childIndex: Int): Int {
        var sum = top
        val child = getChildAt(childIndex)
        if (child != null) {
            sum += getDecoratedMeasuredHeight(child)
        } else {
            throw IllegalArgumentException(
                "$childIndex child is not exist. pos:$position child count: $childCount"
            )
        }
        return sum
    }

    private fun isAtPosition(position: Int, index: Int) = index == position

    companion object {
        private fun rejectChild(linearLayoutManager: LinearLayoutManager, view: View): Boolean {
            return false
        }
    }
}
