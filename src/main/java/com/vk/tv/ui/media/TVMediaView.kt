/*
 * Calls the presenter makes to update the TV media screen: showing blocks and video grids with a
 * column count, appending pages, selecting an item, opening the player and showing errors.
 */
package com.vk.tv.ui.media

import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.media.adapter.SelectableItem
import com.vk.tv.ui.media.adapter.VideosAdapterItem

interface TVMediaView {

    fun showBlocks(blocks: List<SelectableItem>, videos: List<VideosAdapterItem>, columns: Int)
    fun showVideos(videos: List<VideosAdapterItem>)
    fun showContent(videos: List<VideosAdapterItem>, blocks: List<SelectableItem>, columns: Int, updateBlocks: Boolean)

    fun selectItem(position: Int)
    fun openPlayer(model: FullScreenVideoArgModel)
    fun appendVideos(videos: List<VideosAdapterItem>)
    fun showError(type: TVMediaErrorType)
}
