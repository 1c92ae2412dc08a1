package com.vk.tv.ui.quality

import ui.adapter.delegate.DelegateItem

/**
 * Model representing video quality with value, title and whether it's the current quality.
 */
internal class QualityItem(
   val quality: Int,
   val title: CharSequence,
   val selected: Boolean
) : DelegateItem {
   /**
    * The quality value is the id, so ids are unique only while the list has no repeated qualities.
    */
   override val itemId: Number get() {
      return quality
   }
}
