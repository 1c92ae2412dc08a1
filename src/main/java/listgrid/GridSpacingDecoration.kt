package listgrid

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    /**
     * Count of columns (max span)
     */
    val spanCount: Int,

    /**
     * Spacing between grid spans.
     * Represents a value between actual items.
     * The value will be rounded to a divisible by 3 if needed
     */
    requestedSpacing: Int,

    /**
     * Include spacing for edges of the grid (before and after last item)
     */
    val includeEdges: Boolean
) : RecyclerView.ItemDecoration() {

    /**
     * Rounds up to the next multiple of 3 so that spacing / 3 and spacing * 2 / 3 divide exactly.
     * For example, 10 becomes 12, giving 4 and 8.
     */
    val spacing = if (requestedSpacing % 3 == 0) {
        requestedSpacing
    } else {
        val reminder = (3 - requestedSpacing % 3)
        requestedSpacing + reminder
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (includeEdges) {
            // Every column gets 4/3 of spacing in total. Edge cells get spacing + spacing / 3 and
            // middle cells get 2/3 + 2/3, so adjacent cells meet at exactly spacing.
            if (position % spanCount == 0) {
                outRect.left = spacing
                outRect.right = spacing / 3
            } else if (position % spanCount == spanCount - 1) {
                outRect.right = spacing
                outRect.left = spacing / 3
            } else {
                outRect.left = spacing * 2 / 3
                outRect.right = spacing * 2 / 3
            }

            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // With three or more columns, each cell takes 2/3 of spacing and neighbours meet at
            // spacing. A single column gets no horizontal offsets.
            if (spanCount != 1) {
                if (position % spanCount == 0) {
                    outRect.right = spacing * 2 / 3
                } else if (position % spanCount == spanCount - 1) {
                    outRect.left = spacing * 2 / 3
                } else {
                    outRect.left = spacing / 3
                    outRect.right = spacing / 3
                }
            }
            // Only rows after the first get a top gap, so there is no outer top margin.
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
