/*
 * Shows a section heading row, setting its text from the string resource id carried by TitleItem;
 * the adapter uses it for the suggested and approved sections.
 */
package com.vk.stickers.longtap.words

import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import app.resources.LayoutResIds
import stickers.ViewResIds

class TitleHolder(
    private val parent: ViewGroup
) : BaseViewHolder<TitleItem>(LayoutResIds.titleItem, parent) {

    private val titleView = itemView.findViewById<TextView>(ViewResIds.title)

    override fun bind(item: TitleItem) {
        titleView.setText(item.titleRes)
    }
}
