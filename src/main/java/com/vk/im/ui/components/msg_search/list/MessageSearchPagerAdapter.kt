/*
 * Builds the search results for a two-page pager and updates each page's visibility. On each bind,
 * the message-mode list from a lazily created SearchListBuilder goes into the second page's
 * adapter factory and query and into the date header decoration. Then each page shows either its
 * recycler or a loading state. createViewHolder must have run for the second page's view type
 * before bindAdapter reaches the messages branch, because that is where the lateinit decoration
 * field gets set.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.core.util.LazyUtils
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.MsgSearchState
import search.SearchDataProvider
import searchconfig.SearchConfig

internal class MessageSearchPagerAdapter(
    pages: List<SearchTab>,
    listener: MsgSearchView,
    inflater: LayoutInflater,
    private val enableMessagesTab: Boolean,
    private val dataProvider: () -> SearchDataProvider
) : MsgSearchPagerAdapter(pages, listener, inflater) {

    /**
     * The builder is created once, on first access. enableMessagesTab being false short-circuits
     * the && so the first dataProvider() call is skipped.
     */
    private val lazySearchData: Lazy<SearchListBuilder> = LazyUtils.lazy {
        SearchListBuilder(enableMessagesTab && dataProvider().c(), dataProvider().d())
    }

    private val searchData: SearchListBuilder
        get() = lazySearchData.value

    private lateinit var messagesAdapter: DateHeaderDecoration
    private lateinit var mediaAdapter: SearchItemsView

    override fun bindAdapter(state: MsgSearchState) {
        // With no holders there are no pages to update; the holder indexing below also expects
        // both page holders to exist.
        if (holders.isEmpty()) {
            return
        }
        val mediaPage = pages[SECOND_PAGE_INDEX]
        val messagesPage = pages[FIRST_PAGE_INDEX]
        if (state.isPeersMode) {
            searchData
            state.mode
            SearchConfig.get().searchSettings()
            throw NullPointerException()
        } else if (state.isMessagesMode) {
            searchData.buildForMode(state, SearchMode.MESSAGES).also {
                mediaPage.adapterFactory.setItems(it)
                mediaPage.setQuery(state.query)
                messagesAdapter.updateDateHeaders(it)
            }
        }
        // A page shows its recycler when it already has items or its query is blank. For example,
        // query "cat" with no items yet shows loading.
        if (messagesPage.hasItems() || messagesPage.query.isBlank()) {
            holders[FIRST_PAGE_INDEX].showRecycler()
        } else {
            holders[FIRST_PAGE_INDEX].showLoading()
        }
        if (mediaPage.hasItems() || mediaPage.query.isBlank()) {
            holders[SECOND_PAGE_INDEX].showRecycler()
        } else {
            holders[SECOND_PAGE_INDEX].showLoading()
        }
    }

    override fun createViewHolder(parent: ViewGroup, viewType: Int): Any {
        val holder = super.createViewHolder(parent, viewType)
        val adapterHolder = getHolder(viewType)
        // Each creation replaces the matching lateinit field, so only the most recently created
        // decoration or view of each kind is kept.
        if(viewType == SECOND_PAGE_INDEX) {
            messagesAdapter = DateHeaderDecoration(parent.context)
            adapterHolder.recyclerView.k(messagesAdapter)
        }else {
            mediaAdapter = SearchItemsView(parent.context)
            adapterHolder.recyclerView.k(mediaAdapter)
        }


        return holder
    }

    companion object {

        const val FIRST_PAGE_INDEX = 0

        const val SECOND_PAGE_INDEX = 1
    }
}
