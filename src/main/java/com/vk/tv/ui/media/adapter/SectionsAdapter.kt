/*
 * Shows catalog section tabs and their shimmer placeholders in a list. One section is marked
 * selected at a time. A click on a section marks only that index as selected among the items,
 * redraws the whole list, then passes the clicked item to onItemClick.
 */
package com.vk.tv.ui.media.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.tv.R
import com.vk.tv.ui.media.holders.BlockHolder
import com.vk.tv.ui.media.holders.ShimmerHolder
import ui.adapter.delegate.DiffingItemAdapter

class SectionsAdapter(
    private val onItemClick: (SelectableItem) -> Unit,
) : DiffingItemAdapter() {

    /**
     * Last clicked position, or -1 before any click or when the holder reports no position.
     */
    private var selectedPosition: Int = -1

    init {
        addDelegate(SelectableItem.SectionItem::class.java) { parent: ViewGroup ->
            BlockHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_top_section_item_layout,
                    parent,
                    false,
                ),
            ) { position, item ->
                items
                    .filterIsInstance<SelectableItem>()
                    .forEachIndexed { index, item ->
                        item.setSelected(index == position)
                    }
                selectedPosition = position ?: -1
                // Selection is changed by mutating the existing items in place, so the whole list
                // is redrawn to show it.
                notifyDataSetChanged()
                item?.let(onItemClick)
            }
        }
        addDelegate(SelectableItem.SectionPlaceholder::class.java) { parent: ViewGroup ->
            ShimmerHolder(
                view = LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_top_section_shimmer_item_layout,
                    parent,
                    false
                ),
            )
        }
    }
}
