/*
 * Shows the fixed back entry of the left menu. `bind` stores the item, sets the left-arrow icon
 * and the back label, puts the item's selected flag on the row and hides the title when the item
 * is not visible. A click reports the current adapter position and the stored item to the
 * callback.
 */
package com.vk.tv.ui.menucontainer.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.setVisibleOrGone
import com.vk.tv.R
import ui.adapter.delegate.DelegateViewHolder

class BackViewHolder(
    view: View,
    val onItemClick: (position: Int, item: LeftMenuItem) -> Unit
) : DelegateViewHolder<LeftMenuItem.BackItem>(view) {

    val iconView: AppCompatImageView = view.findViewById(R.id.tv_left_menu_icon)
    val titleView: TextView = view.findViewById(R.id.tv_left_menu_text)
    /**
     * This is set by `bind` and read by the click listener, so a click before the first `bind`
     * would throw.
     */
    lateinit var item: LeftMenuItem.BackItem

    init {
        view.setOnClickListener {
            onItemClick(bindingAdapterPosition, item)
        }
    }

    override fun bind(item: LeftMenuItem.BackItem) {
        this.item = item
        iconView.setImageResource(R.drawable.vk_icon_arrow_left_outline_28)
        titleView.text = context.getString(R.string.back)
        itemView.isSelected = item.isSelected
        titleView.setVisibleOrGone(item.isVisible)
    }
}
