/*
 * Shows the search entry of the left menu with a fixed search icon and the section's title. It
 * puts the item's selected flag on the row and hides the title when the item is not visible. A
 * click sends the current adapter position and the item stored by `bind` to the callback.
 */
package com.vk.tv.ui.menucontainer.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.onClick
import com.vk.core.extensions.setVisibleOrGone
import com.vk.tv.R
import ui.adapter.delegate.DelegateViewHolder

class SearchViewHolder(
    view: View,
    val onItemClick: (position: Int, item: LeftMenuItem) -> Unit
) : DelegateViewHolder<LeftMenuItem.SearchItem>(view) {

    val iconView: AppCompatImageView = view.findViewById(R.id.tv_left_menu_icon)
    val titleView: TextView = view.findViewById(R.id.tv_left_menu_text)
    /**
     * The click listener reads this field, so `bind` must run before any click is delivered.
     */
    lateinit var item: LeftMenuItem.SearchItem

    init {
        view.onClick {
            onItemClick(bindingAdapterPosition, item)
        }
    }

    override fun bind(item: LeftMenuItem.SearchItem) {
        this.item = item
        val section = item.section
        iconView.setImageResource(R.drawable.vk_icon_search_outline_28)
        titleView.text = section.title
        itemView.isSelected = item.isSelected
        titleView.setVisibleOrGone(item.isVisible)
    }
}
