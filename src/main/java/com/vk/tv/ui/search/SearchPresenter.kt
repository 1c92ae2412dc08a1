package com.vk.tv.ui.search

import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * Presenter for [SearchFragment] to handle search changes, video click, retry and cleanup.
 */
interface SearchPresenter {

   /**
    * Called when query changes.
    */
   fun onQueryChanged(query: String)

   /**
    * Called when a video is clicked.
    */
   fun onVideoClicked(position: Int, videoItem: VideosAdapterItem.Video)

   /**
    * Called when the player returns with a successful result.
    */
   fun onRetry()

   /**
    * Called when the view is destroyed.
    */
   fun onClear()

}
