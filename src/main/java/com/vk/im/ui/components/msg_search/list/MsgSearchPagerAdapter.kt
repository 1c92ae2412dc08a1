/*
 * Supplies the ViewPager's search result pages, one per SearchTab, each a RecyclerView wired to
 * the tab's adapter, a paging listener and a keyboard-hiding scroll listener. A ResultsViewHolder
 * stays in holders from instantiateItem until destroyItem, so the list holds only the pages the
 * pager has live, in the order they were created. Subclasses implement bindAdapter to push a
 * MsgSearchState into the pages.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.holder2.LayoutRes
import app.recycler.ItemSpacingDecoration
import recycler.LoadMoreListener
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.extensions.isVisible
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState

internal abstract class MsgSearchPagerAdapter(
        val pages: List<SearchTab>,
        val listener: MsgSearchView,
        private val inflater: LayoutInflater
) : PagerAdapter() {

    /**
     * Read by position in getHolder and isPageVisible; an entry is dropped in destroyItem when its
     * RecyclerView sits inside the destroyed page view.
     */
    val holders = mutableListOf<ResultsViewHolder>()

    abstract fun bindAdapter(state: MsgSearchState)

    override fun getPageTitle(position: Int): String {
        return pages[position].title
    }

    fun getPage(position: Int): SearchTab {
        return pages[position]
    }

    fun isPageVisible(position: Int): Boolean {
        return holders.getOrNull(position)?.emptyView?.isVisible == true
    }
    fun getHolder(position: Int): ResultsViewHolder {
        return holders[position]
    }

    /**
     * Switches every live page to its empty state; with no pages created it does nothing.
     */
    fun releaseAll() {
        if (holders.isEmpty()) return
        holders.forEach(ResultsViewHolder::showEmpty)
    }

    fun refreshAll() {
        if (holders.isEmpty()) return
        holders.forEach(ResultsViewHolder::hideAll)
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        // Holders don't store their page view, so each one is matched by walking up from its
        // RecyclerView through the parents until the destroyed page is found or the root is
        // passed.
        holders.removeAll { isInPage(it.recyclerView, view) }
    }

    private fun isInPage(child: View, page: View): Boolean {
        var current: View? = child
        while (current != null) {
            if (current == page) return true
            current = current.parent as? View
        }
        return false
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * This works because instantiateItem returns the inflated page view itself as the key object.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = inflater.inflate(LayoutRes.resultsPage, container, false)
        val holder = ResultsViewHolder(view)
        val page = pages[position]
        // Each page gets its own layout manager, since a RecyclerView cannot share one with
        // another list.
        holder.recyclerView.layoutManager = LinearLayoutManager(container.context)
        holder.recyclerView.adapter = page.adapterFactory
        // canLoadMore is passed as a function, so it is checked on every scroll event rather than
        // fixed when the page is created.
        holder.recyclerView.addOnScrollListener(PagingListener(page.mode, listener, page.canLoadMore))
        holder.recyclerView.addOnScrollListener(ScrollListener())
        holder.recyclerView.itemAnimator = null
        holder.recyclerView.addItemDecoration(
            ItemSpacingDecoration(spaceTop = Screen.dp(8), spaceBottom = Screen.dp(12))
        )
        holders.add(holder)
        // PagerAdapter leaves it to instantiateItem to add the page to the container before
        // returning its key.
        container.addView(view)
        return view
    }

    // Asks for the next page once fewer than 5 items remain after the last visible one.
    class PagingListener(val mode: SearchMode, val listener: MsgSearchView, val canLoadMore: () -> Boolean) : LoadMoreListener() {
        override fun onLoadMore(firstItemVisible: Int, lastItemVisible: Int, itemsCount: Int) {
            // For example, with 20 items and the last visible at index 16, 20 − 16 = 4 is below 5,
            // so openResult is called with 20 as the count already loaded.
            if (canLoadMore() && itemsCount - lastItemVisible < 5) {
                listener.openResult(this, mode, itemsCount)
            }
        }
    }

    // Hides the keyboard on the first downward scroll; armed again when scrolling stops.
    class ScrollListener : RecyclerView.OnScrollListener() {
        private var loadAllowed = true

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!loadAllowed && newState == RecyclerView.SCROLL_STATE_IDLE) {
                loadAllowed = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy is positive when scrolling toward later items; after one such event, further ones
            // are ignored until onScrollStateChanged sees SCROLL_STATE_IDLE.
            if (loadAllowed && dy > 0) {
                KeyboardUtils.hideKeyboard(recyclerView.context)
                loadAllowed = false
            }
        }
    }
}
