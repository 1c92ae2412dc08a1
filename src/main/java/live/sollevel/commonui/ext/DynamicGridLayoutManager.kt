/*
 * Sizes a grid RecyclerView to its rows rather than auto-measuring: row height is item 0's
 * measured height plus spacing, and the row count is capped at maxRows.
 */
package live.sollevel.commonui.ext

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class DynamicGridLayoutManager(
    context: Context?,
    spanCount: Int,
    verticalSpacing: Int,
    maxRows: Int
) : GridLayoutManager(context, spanCount) {

    private var verticalSpacing: Int = 0
    private var spanCount: Int = 0
    private var maxRows: Int = 0

    init {
        this.spanCount = spanCount
        this.verticalSpacing = verticalSpacing
        this.maxRows = maxRows
    }

    /**
     * With auto-measure off, the RecyclerView leaves measuring to the onMeasure override below.
     */
    override fun isAutoMeasureEnabled(): Boolean {
        return false
    }

    // Height is taken from the first item: one row per spanCount items, capped at maxRows.
    override fun onMeasure(
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State,
        widthSpec: Int,
        heightSpec: Int
    ) {
        if (state.itemCount > 0) {
            // Ceiling division, so 7 items over 3 spans gives 2, then the remainder raises it to
            // 3.
            var rows = state.itemCount / spanCount

            if (state.itemCount % spanCount > 0) {
                rows++
            }
            val view = recycler.getViewForPosition(0)

            measureChild(view, widthSpec, heightSpec)
            val ps = view.measuredHeight + verticalSpacing

            // With spanCount 3 and maxRows 2, 7 items reach the cap, so the height is 2 * ps.
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec),  if (state.itemCount >= spanCount * maxRows) maxRows * ps else rows * ps)
        } else {
            // An empty list has no item 0 to measure.
            super.onMeasure(recycler, state, widthSpec, heightSpec)
        }
    }
}
