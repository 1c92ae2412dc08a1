/*
 * Pager adapter for the message-search tabs. Each SearchPage supplies a title, a mode, a load-more
 * check and an item adapter, and instantiateItem inflates a page whose RecyclerView gets that
 * adapter plus two scroll listeners. Live pages are tracked in holders by position: they are added
 * on instantiate and removed on destroy, so showHolders, hideHolders and isPageVisible only reach
 * attached pages. pages, holders, inflater and listener are lateinit and must be set before the
 * ViewPager asks for the count or a page. bind, which pushes a MsgSearchState into the pages, is
 * left to subclasses.
 */
package com.vk.im.ui.components.msg_search.vc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import app.resources.R
import com.vk.core.util.KeyboardUtils
import com.vk.core.util.Screen
import com.vk.extensions.isVisible
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState
import app.recycler.ItemSpacingDecoration
import recycler.LoadMoreListener as RecyclerLoadMoreListener

abstract class SearchPagerAdapter : PagerAdapter() {
    lateinit var pages: List<SearchPage>
    lateinit var holders: MutableMap<Int, PageHolder>
    lateinit var inflater: LayoutInflater
    lateinit var listener: ButtonColor

    abstract fun bind(state: MsgSearchState)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // Dropping the holder keeps later show and hide calls from touching a detached page.
        holders.remove(position)
    }

    override fun getCount(): Int = pages.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val root = inflater.inflate(R.layout.search_page, container, false)
        val holder = PageHolder(root)
        val page = pages[position]
        holder.recycler.layoutManager = LinearLayoutManager(container.context)
        holder.recycler.adapter = page.adapter
        // Each page gets its own LoadMoreListener bound to its mode and canLoadMore check,
        // reporting to the shared listener.
        holder.recycler.addOnScrollListener(LoadMoreListener(page.mode, listener, page.canLoadMore))
        holder.recycler.addOnScrollListener(KeyboardHider())
        holder.recycler.itemAnimator = null
        holder.recycler.addItemDecoration(ItemSpacingDecoration(spaceTop = Screen.dp(8), spaceBottom = Screen.dp(12)))
        holders[position] = holder
        container.addView(root)
        return root
    }

    /**
     * instantiateItem returns the root view as the page key, so a page matches only its own root
     * view.
     */
    override fun isViewFromObject(view: View, o: Any): Boolean = view == o

    override fun getPageTitle(position: Int): String {
        return pages[position].title
    }

    /**
     * A page counts as visible when its placeholder is visible; a position with no live holder
     * yields false.
     */
    fun isPageVisible(position: Int): Boolean {
        val placeholder = holders[position]?.placeholder
        return placeholder != null && placeholder.isVisible
    }

    fun showHolders() {
        if (holders.isEmpty()) {
            return
        }
        holders.values.forEach { it.show() }
    }

    fun hideHolders() {
        if (holders.isEmpty()) {
            return
        }
        holders.values.forEach { it.hide() }
    }

    // Asks the listener for more items when the list end comes close
    private class LoadMoreListener(
        private val mode: SearchMode,
        private val listener: ButtonColor,
        private val canLoadMore: () -> Boolean
    ) : RecyclerLoadMoreListener() {

        override fun onLoadMore(dx: Int, dy: Int, state: Int) {
            // Example: with state 12 and dy 4, 8 is below 10, so CHANNELS loads more, while other
            // modes do not because 8 is not below 5.
            val m = if (mode == SearchMode.CHANNELS) 10 else 5
            if (canLoadMore() && state - dy < m) {
                // Passes the listener object itself as the item and state as the count.
                listener.loadMore(this, mode, state)
            }
        }
    }

    // Hides the keyboard on the first downward scroll until the list is idle again
    private class KeyboardHider : RecyclerView.OnScrollListener() {
        /**
         * Reset to true on idle, so each new scroll gesture can hide the keyboard once.
         */
        private var armed = true

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (armed && dy > 0) {
                KeyboardUtils.hideKeyboard(recyclerView.context)
                armed = false
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (!armed && newState == RecyclerView.SCROLL_STATE_IDLE) {
                armed = true
            }
        }
    }
}
