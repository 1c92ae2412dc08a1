/*
 * Fills the single-page pager used when searching inside one dialog. bindAdapter saves the state,
 * turns it into items through SearchListBuilder, and pushes them to the first holder if one
 * exists. The h override calls the superclass, adds a DateHeaderDecoration in message mode and
 * replays the saved state. updateResults is the shared path: it updates date headers, hands the
 * list to the tab's adapter, stores the query and picks the loading or list view. Keeping items
 * and searchParams lets a page built after binding still show the latest results.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.util.LazyUtils
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState
import common.ResourceFormatter

internal class DialogSearchPagerAdapter(
    tabs: List<SearchTab>,
    presenter: MsgSearchView,
    inflater: LayoutInflater,
    private val dialogsAllowed: Boolean,
    private val settingsProvider: () -> ResourceFormatter
) : MsgSearchPagerAdapter(tabs, presenter, inflater) {

    override fun d() = 1

    private var items: List<MsgSearchItem> = emptyList()

    private lateinit var decoration: DateHeaderDecoration

    private var searchParams: MsgSearchState = MsgSearchState()

    /**
     * Extended search is on only when dialogs are allowed and the settings flag is set; the
     * local-search flag is read again on every bind.
     */
    private val filterProvider by LazyUtils.unsafeLazy {
        SearchListBuilder(
            isBusinessEnabled = dialogsAllowed && settingsProvider().isExtendedSearchEnabled(),
            isLocalSearch = settingsProvider().isLocalSearchEnabled(),
        )
    }

    override fun bindAdapter(state: MsgSearchState) {
        searchParams = state
        items = filterProvider.buildForMode(
            state,
            state.mode,
            options = SearchListBuilder.ListOptions(
                isUnread = false,
                localMode = settingsProvider().isLocalSearchEnabled()
            ),
            listener::isDialogActive,
            listener::isDialogAllowed
        )

        // Only the first holder is updated; with no holder yet, the saved items are shown later
        // when h runs.
        holders.firstOrNull()?.let { updateResults(it, searchParams, items) }
    }

    fun updateResults(
        holder: ResultsViewHolder?,
        state: MsgSearchState,
        list: List<MsgSearchItem>
    ) {
        // A null holder means there is no page to update, so nothing changes.
        if (holder == null) return
        val tab = pages.first()

        when (state.mode) {
            SearchMode.MESSAGES -> decoration.updateDateHeaders(items)
            else -> {}
        }

        tab.adapterFactory.setItems(list)
        tab.query = state.query

        when {
            // Loading shows while the tab is empty for a non-blank query; for example, query "ab"
            // with no items shows the spinner, while a blank query or any items shows the list.
            !tab.hasItems && tab.query.isNotBlank() -> holder.showLoading()
            else -> holder.showRecycler()
        }
    }

    override fun h(group: ViewGroup, i: Int): Any {
        val result = super.h(group, i)

        val holder = getHolder(0)
        when (getPage(0).mode) {
            SearchMode.MESSAGES -> {
                // The decoration needs the view group's context, so it is built here; message-mode
                // updates in updateResults expect it to be set.
                decoration = DateHeaderDecoration(group.context)
                holder.recyclerView.k(decoration)
            }

            else -> {}
        }

        // Replays the last bound state so a page created after bindAdapter still shows current
        // results.
        updateResults(holder, searchParams, items)
        return result
    }
}
