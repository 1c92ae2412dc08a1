/*
 * Declares mergeFilters, which takes an old and a new PeersBlocksSearchResult and returns one of
 * that type.
 */
package com.vk.im.ui.components.msg_search.domain.interactor

import search.results.PeersBlocksSearchResult

class SearchResultMerger {

    fun mergeFilters(old: PeersBlocksSearchResult, new: PeersBlocksSearchResult): PeersBlocksSearchResult {
        throw NullPointerException()
    }
}
