/*
 * Describes one search page: its title, mode, paging check, stat screen, debounce and the adapter
 * holding its items, whose list hasItems reads.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.SearchMode
import com.vk.stat.scheme.MobileOfficialAppsCoreNavStat

/** Configuration for a single search page/tab. */
internal class SearchTab(
    val title: String,
    val canLoadMore: () -> Boolean,
    val mode: SearchMode,
    private val screen: MobileOfficialAppsCoreNavStat.EventScreen,
    private val debounceMs: Long,
    val adapterFactory: MsgSearchAdapter,
    var query: String = ""
) {

    val hasItems: Boolean
        get() = adapterFactory.items.isNotEmpty()
}
