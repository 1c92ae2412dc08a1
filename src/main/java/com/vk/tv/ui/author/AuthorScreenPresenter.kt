/*
 * Actions the author screen forwards: loading, paging, playback, player results, subscription
 * toggling, and release on stop.
 */
package com.vk.tv.ui.author

import com.vk.tv.ui.media.adapter.VideosAdapterItem

interface AuthorScreenPresenter {
    fun load()
    fun loadMore()
    fun release()

    fun playVideo(itemPosition: Int, item: VideosAdapterItem.Video)

    fun onPlayerResult()
    fun toggleSubscription()
}
