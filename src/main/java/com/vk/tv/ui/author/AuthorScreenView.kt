/*
 * Callbacks the author presenter uses to drive its screen: show or hide the video grid, bind the
 * owner and subscription state, move the selection and open the player.
 */
package com.vk.tv.ui.author

import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.entity.OwnerSimpleModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem

interface AuthorScreenView {
    fun showVideos(items: List<VideosAdapterItem>)
    fun hideVideoList()
    fun openFullScreenVideo(modal: FullScreenVideoArgModel)
    fun onItemSelected(position: Int)
    fun bindOwner(owner: OwnerSimpleModel, canSubscribe: Boolean)
    fun setSubscribed(subscribed: Boolean)
}
