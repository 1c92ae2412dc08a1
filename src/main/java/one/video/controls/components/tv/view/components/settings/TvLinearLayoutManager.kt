/*
 * Vertical or horizontal, never reversed, linear layout that hooks focus search. In long lists,
 * moving focus up or down first scrolls the neighbouring item into place, then the default search
 * runs.
 */
package one.video.controls.components.tv.view.components.settings

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class TvLinearLayoutManager(
    context: Context,
    @RecyclerView.Orientation orientation: Int,
) : LinearLayoutManager(context, orientation, false) {

    override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
        val position: Int = getPosition(focused)

        // In long lists the neighbouring item is scrolled into view before focus moves to it.
        val itemCount = itemCount
        // Lists of ten or more items only. The bounds checks mean the first and last items never
        // scroll past the ends.
        if (itemCount > 9) {
            if (direction == View.FOCUS_DOWN && position + 1 < itemCount) {
                scrollToPosition(position + 1)
            } else if (direction == View.FOCUS_UP && position - 1 >= 0) {
                scrollToPosition(position - 1)
            }
        }

        return super.onInterceptFocusSearch(focused, direction)
    }
}
