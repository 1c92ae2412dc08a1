/*
 * Supplies message-search data as RxJava Singles. loadResults answers an empty query at once with
 * an empty ChannelsSearchResult. For any other query it builds a ChannelsSearchCmd from the query,
 * the offset, 25 and true.
 */
package com.vk.im.ui.components.msg_search.domain.interactor

import com.vk.dto.common.Source
import commands.ChannelsSearchCmd
import commands.ExtraItemsCmd
import io.reactivex.rxjava3.core.Single
import search.results.ChannelsSearchResult

class SearchInteractor {

    fun loadExtraItems(): Single<List<Any>> {
        ExtraItemsCmd(Source.ACTUAL, true)
        throw NullPointerException()
    }

    fun loadResults(q: String, offset: Int): Single<ChannelsSearchResult> {
        // An empty query never builds a command, so an offset passed with it has no effect.
        return if (q.isEmpty()) {
            Single.just(ChannelsSearchResult())
        } else {
            ChannelsSearchCmd(q, offset, 25, true)
            throw NullPointerException()
        }
    }
}
