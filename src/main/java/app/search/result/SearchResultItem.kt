package app.search.result

import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo

/**
 * One found item of the messenger search, with what the search analytics log about it (null
 * when nothing is logged).
 */
data class SearchResultItem<T>(
    val item: T,
    val searchLoggingInfo: ImSearchItemLoggingInfo? = null,
)
