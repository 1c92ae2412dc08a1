package com.vk.tv.ui.search

import com.vk.tv.entity.FullScreenVideoArgModel
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * View for [SearchFragment] that shows results and player.
 */
interface SearchView {

   /**
    * Shows results and updates the list.
    */
   fun showResults(list: List<VideosAdapterItem>)

   /**
    * Opens full screen player.
    */
   fun openPlayer(screen: FullScreenVideoArgModel)

   /**
    * Updates last selected index in the list.
    */
   fun setSelectedIndex(index: Int)

}
