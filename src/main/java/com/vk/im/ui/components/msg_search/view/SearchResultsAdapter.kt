package com.vk.im.ui.components.msg_search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.ui.R

/**
 * Adapter for the [SearchResultsViewHolder]
 *
 * @param inflater layout inflater
 * @param viewType view type used for the adapter items
 * @param callbacks implementation for various [SearchViewCallbacks]
 */
internal class SearchResultsAdapter(
    private val inflater: LayoutInflater,
    private val viewType: Int,
    private val callbacks: SearchViewCallbacks
) : RecyclerView.Adapter<SearchDialogViewHolder>() {

    /**
     * The adapter starts empty, so getItemCount is 0 until setResults is first called.
     */
    private var results = SearchResults(emptyList(), emptyMap(), ProfilesSimpleInfo())

    init {
        // Each position's stable id is its dialog id, so dialogs within one result set are
        // expected to have distinct ids.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchDialogViewHolder {
        val view = inflater.inflate(R.layout.li_search_dialog, parent, false)
        return SearchDialogViewHolder(view, callbacks)
    }

    override fun onBindViewHolder(holder: SearchDialogViewHolder, position: Int) {
        val dialog = results.dialogs[position]
        // A dialog missing from the selection map counts as unselected and is drawn dimmed.
        val selected = results.selection[dialog.item.id] ?: false
        holder.bind(dialog, selected, results.profiles)
    }

    /**
     * Every item uses the caller-supplied view type, which keys these holders in the shared view
     * pool.
     */
    override fun getItemViewType(position: Int) = viewType

    override fun getItemId(position: Int) = results.dialogs[position].item.id

    override fun getItemCount() = results.dialogs.size

    /**
     * Updates current search results and repopulates the list
     *
     * @param results new search results
     */
    fun setResults(results: SearchResults) {
        this.results = results
        // The whole list is rebound on each update, with no diffing between old and new results.
        notifyDataSetChanged()
    }
}
