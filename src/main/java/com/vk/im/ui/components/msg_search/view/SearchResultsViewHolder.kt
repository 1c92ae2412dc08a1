package com.vk.im.ui.components.msg_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BaseViewHolder
import com.vk.im.ui.R

/**
 * Top level view holder that displays a collection of search items
 *
 * @param inflater layout inflater
 * @param itemView inflated view
 * @param pool recycler view pool to store inner view holders
 * @param viewType view type used for the holder inside the [RecyclerView]
 * @param callbacks implementation for various [SearchViewCallbacks]
 */
internal class SearchResultsViewHolder(
    inflater: LayoutInflater,
    itemView: View,
    pool: RecyclerView.RecycledViewPool,
    viewType: Int,
    callbacks: SearchViewCallbacks
) : BaseViewHolder<SearchResults>(itemView) {

    private val recyclerView = itemView.findViewById<RecyclerView>(R.id.list)
    /**
     * Each holder owns one inner adapter, and rebinding this holder only swaps that adapter's
     * results.
     */
    private val adapter = SearchResultsAdapter(inflater, viewType, callbacks)

    init {
        recyclerView.apply {
            // The inner dialogs are laid out as a horizontal, non-reversed row.
            layoutManager = LinearLayoutManager(this@SearchResultsViewHolder.context, RecyclerView.HORIZONTAL, false)
            // Without an item animator, the full rebinds triggered by setResults apply without
            // change animations.
            itemAnimator = null
            // A shared pool lets inner dialog holders be reused across rows of the outer list.
            // This depends on every adapter using the pool giving the same view type to the same
            // holder class.
            setRecycledViewPool(pool)
            this.adapter = this@SearchResultsViewHolder.adapter
        }
    }

    override fun bind(item: SearchResults) {
        adapter.setResults(item)
    }

    /**
     * [SearchResultsViewHolder] factory
     *
     */
    companion object Factory {

        /**
         * Creates a new [SearchResultsViewHolder] with the given parameters
         *
         * @param inflater layout inflater
         * @param parent parent to attach a new view to
         * @param pool recycler view pool to store inner view holders
         * @param viewType view type used for the holder inside the [RecyclerView]
         * @param callbacks implementation for various [SearchViewCallbacks]
         */
        fun create(
            inflater: LayoutInflater,
            parent: ViewGroup,
            pool: RecyclerView.RecycledViewPool,
            viewType: Int,
            callbacks: SearchViewCallbacks
        ): SearchResultsViewHolder {
            // The view is inflated without attaching; the RecyclerView attaches it.
            val view = inflater.inflate(R.layout.li_search_dialogs, parent, false)
            return SearchResultsViewHolder(inflater, view, pool, viewType, callbacks)
        }
    }
}
