package recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Reports, on each scroll of a list with a linear layout, the first and last visible positions and
 * the item count, so that the next page can be asked for near the end.
 */
abstract class LoadMoreListener : RecyclerView.OnScrollListener() {

    abstract fun onLoadMore(firstItemVisible: Int, lastItemVisible: Int, itemsCount: Int)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        onLoadMore(
            layoutManager.findFirstVisibleItemPosition(),
            layoutManager.findLastVisibleItemPosition(),
            layoutManager.itemCount
        )
    }
}
