/*
 * Binds the entry that ends a truncated search list, drawing a rounded, clipped background and
 * passing its adapter position and item to the click callback when the image is clicked.
 */
package com.vk.tv.ui.search.adapters

import android.view.View
import com.vk.core.util.Screen
import com.vk.core.view.RoundedOutlineProvider
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem
import ui.adapter.delegate.DelegateViewHolder

class AllResultViewHolder(
    itemView: View,
    private val onClick: (Int, VideosAdapterItem) -> Unit,
) : DelegateViewHolder<VideosAdapterItem.AllResult>(itemView) {

    /**
     * Set only in bind; a click before the first bind would throw because the property is still
     * uninitialized.
     */
    private lateinit var item: VideosAdapterItem

    private val image = itemView.findViewById<View>(R.id.tv_search_all_result_image)

    private val background = itemView.findViewById<View>(R.id.tv_search_all_result_bg)

    init {
        background.clipToOutline = true
        // Clipping to the outline rounds the background corners to 9 dp.
        background.outlineProvider = RoundedOutlineProvider(Screen.dpFloat(9f))

        image.setOnClickListener {
            onClick(bindingAdapterPosition, item)
        }
    }

    override fun bind(item: VideosAdapterItem.AllResult) {
        this.item = item
    }
}
