/*
 * Actions the TV media screen asks of its logic: loading the first and next pages, reacting to
 * block selections and video or playlist clicks, resuming playback, and releasing work.
 */
package com.vk.tv.ui.media

import com.vk.dto.common.id.UserId
import com.vk.tv.ui.media.adapter.SelectableItem
import com.vk.tv.ui.media.adapter.VideosAdapterItem

interface TVMediaPresenter {

    fun loadFirstPage()
    fun resumePlayback()
    fun onVideoClicked(position: Int, video: VideosAdapterItem.Video)
    fun onItemSelected(block: SelectableItem, selectFirstItem: Boolean = false)
    fun loadNextPage()
    fun openPlaylistOwner(playlistId: Int, ownerId: UserId, title: String, subtitle: String)
    fun release()
}
