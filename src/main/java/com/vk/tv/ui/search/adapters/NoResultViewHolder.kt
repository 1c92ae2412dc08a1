/*
 * Holds the empty-result row, whose layout needs no data, so binding does nothing.
 */
package com.vk.tv.ui.search.adapters

import android.view.View
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DelegateViewHolder

class NoResultViewHolder(itemView: View) :
    DelegateViewHolder<VideosAdapterItem.NoResult>(itemView) {
    override fun bind(item: VideosAdapterItem.NoResult) {
    }
}
