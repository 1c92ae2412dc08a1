/*
 * Drives the left menu list, with one row type per `LeftMenuItem` subclass, all inflated from the
 * same layout. Every holder's click goes to `selectItem`, which marks only the clicked entry
 * selected, redraws the whole list and then hands the item to `onItemSelected`. `hideAllItems` and
 * `showAllItems` flip every item's visibility flag, so holders hide or show their titles when the
 * rows are bound again.
 */
package com.vk.tv.ui.menucontainer.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.vk.tv.R
import ui.adapter.delegate.BaseItemAdapter

class LeftMenuAdapter(
    val onItemSelected: (item: LeftMenuItem) -> Unit
) : BaseItemAdapter() {

    fun hideAllItems() {
        // The flags live on the items themselves, so the change reaches the screen only through
        // the full refresh that follows.
        items.filterIsInstance<LeftMenuItem>().forEach { it.isVisible = false }
        notifyDataSetChanged()
    }

    fun showAllItems() {
        items.filterIsInstance<LeftMenuItem>().forEach { it.isVisible = true }
        notifyDataSetChanged()
    }

    fun selectItem(position: Int, item: LeftMenuItem) {
        // The index counts only `LeftMenuItem` entries. If the position is -1, as for a row no
        // longer bound, no index matches and every item ends up deselected.
        items.filterIsInstance<LeftMenuItem>().forEachIndexed { index, leftMenuItem ->
            leftMenuItem.isSelected = index == position
        }
        notifyDataSetChanged()
        // The callback runs after the selection flags are updated and the redraw is requested.
        onItemSelected(item)
    }

    init {
        // Each delegate ties an item class to a holder factory, and all three pass the holder's
        // click on to `selectItem`.
        addDelegate(LeftMenuItem.SearchItem::class.java, { parent: ViewGroup ->
            SearchViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_left_menu_item_layout,
                    parent,
                    false
                )
            ) { position, itemSelected -> selectItem(position, itemSelected) }
        })

        addDelegate(LeftMenuItem.SectionItem::class.java, { parent: ViewGroup ->
            SectionViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_left_menu_item_layout,
                    parent,
                    false
                )
            ) { position, itemSelected -> selectItem(position, itemSelected) }
        })
        addDelegate(LeftMenuItem.BackItem::class.java, { parent: ViewGroup ->
            BackViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.tv_left_menu_item_layout,
                    parent,
                    false
                )
            ) { position, itemSelected -> selectItem(position, itemSelected) }
        })
    }

}
