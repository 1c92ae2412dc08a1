/*
 * Builds the pager adapter for a search scope from tab lists. The global scope gets a two-tab
 * MessageSearchPagerAdapter, peers first and messages second; a Dialog2 scope gets a
 * DialogSearchPagerAdapter with one messages tab. Each tab list is built lazily, once per factory,
 * and each tab owns its own MsgSearchAdapter. Calling createPage again for the same kind of scope
 * therefore gets a new pager adapter that reuses the same tabs and their item adapters.
 */
package com.vk.im.ui.components.msg_search.list

import android.content.Context
import android.view.LayoutInflater
import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.SearchScope
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat
import common.ResourceFormatter
import app.holder2.StringRes

internal class SearchPagesFactory(
    private val context: Context,
    private val presenter: MsgSearchView,
    private val inflater: LayoutInflater,
    private val dialogsAllowed: Boolean,
    private val settingsProvider: () -> ResourceFormatter
) {

    /**
     * Debounce in milliseconds, used by the chat tabs and by the dialog messages tab.
     */
    private val peersDebounceMs = 32L

    /**
     * Longer debounce in milliseconds, used only by the global messages tab.
     */
    private val messagesDebounceMs = 700L

    /**
     * Order matters: index 0 is chats and index 1 is messages, matching the indices selectPage
     * sets on the pager.
     */
    private val globalTabs: List<SearchTab> by lazy {
        listOf(
            SearchTab(
                context.getString(StringRes.searchChatsTab),
                presenter::canLoadMorePeers,
                SearchMode.PEERS,
                MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_CHATS,
                peersDebounceMs,
                MsgSearchAdapter(presenter, inflater)
            ),
            SearchTab(
                context.getString(StringRes.searchMessagesTab),
                presenter::canLoadMoreMessages,
                SearchMode.MESSAGES,
                MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_MESSAGES,
                messagesDebounceMs,
                MsgSearchAdapter(presenter, inflater)
            )
        )
    }

    private val peersTabs: List<SearchTab> by lazy {
        listOf(
            SearchTab(
                context.getString(StringRes.searchChatsTab),
                presenter::canLoadMorePeers,
                SearchMode.PEERS,
                MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_CHATS,
                peersDebounceMs,
                MsgSearchAdapter(presenter, inflater)
            )
        )
    }

    /**
     * A single messages tab, so a dialog search pager shows only message results.
     */
    private val dialogTabs: List<SearchTab> by lazy {
        listOf(
            SearchTab(
                context.getString(StringRes.searchMessagesTab),
                presenter::canLoadMoreMessages,
                SearchMode.MESSAGES,
                MobileOfficialAppsCoreNavStat.EventScreen.IM_SEARCH_MESSAGES,
                peersDebounceMs,
                MsgSearchAdapter(presenter, inflater)
            )
        )
    }

    /**
     * Both adapters get the same presenter, inflater, dialogsAllowed flag and settings; only the
     * tab list and adapter class differ.
     */
    fun createPage(scope: SearchScope): MsgSearchPagerAdapter {
        return when (scope) {
            is SearchScope.Global -> MessageSearchPagerAdapter(
                globalTabs,
                presenter,
                inflater,
                dialogsAllowed,
                settingsProvider
            )

            is SearchScope.Dialog2 -> DialogSearchPagerAdapter(
                dialogTabs,
                presenter,
                inflater,
                dialogsAllowed,
                settingsProvider
            )
        }
    }
}
