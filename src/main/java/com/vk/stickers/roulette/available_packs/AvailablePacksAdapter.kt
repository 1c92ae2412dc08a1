/*
 * Shows sticker packs in a RecyclerView list, optionally preceded by one header row holding
 * headerText. The header exists only while headerText has non-whitespace characters. getItemCount,
 * getItemViewType and onBindViewHolder each consult hasHeader, so row positions and item indices
 * stay shifted by one together. onCreateViewHolder builds a holder from the view type, and a pack
 * row hands its item to onItemClick when tapped.
 */
package com.vk.stickers.roulette.available_packs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.resources.LayoutResIds
import app.resources.StringResIds
import com.vk.dto.stickers.StickerStockItem
import com.vk.extensions.ViewFinderExtensions.findClickableView
import com.vk.extensions.inflate
import com.vk.extensions.setClickListener
import com.vk.lists.ItemsAdapter
import com.vk.stickers.views.VKStickerPackView

class AvailablePacksAdapter(
    val onItemClick: (StickerStockItem) -> Unit
) : ItemsAdapter<StickerStockItem, ViewHolder>() {

    /**
     * Empty or blank text hides the header row. The value is read again each time rows are
     * counted, typed and bound.
     */
    var headerText: String = ""

    inner class PackViewHolder(parent: ViewGroup) :
        ViewHolder(parent.inflate(StringResIds.available_packs_item)) {

        private val packView = itemView.findClickableView<VKStickerPackView>(LayoutResIds.pack_view)
        private val titleView = itemView.findClickableView<TextView>(LayoutResIds.pack_title)
        private val subtitleView = itemView.findClickableView<TextView>(LayoutResIds.pack_subtitle)

        fun bind(item: StickerStockItem) {
            // Set on every bind because a recycled holder would otherwise report the item it
            // showed before.
            itemView.setClickListener { onItemClick(item) }
            packView.setPack(item)
            titleView.text = item.title
            subtitleView.text = item.subtitle
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) :
        ViewHolder(parent.inflate(StringResIds.available_packs_header)) {

        private val textView = itemView.findClickableView<TextView>(LayoutResIds.header_text)

        fun bind() {
            // Reads headerText when the row is bound rather than keeping a copy.
            textView.text = headerText
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is PackViewHolder -> {
                // With a header, row 0 is the header, so row 3 shows item 2; without one, row and
                // item index match.
                val item = if (hasHeader()) {
                    getItem(position - 1)
                } else {
                    getItem(position)
                }
                holder.bind(item)
            }

            is HeaderViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            // Any view type other than V_HEADER gets a pack row.
            V_HEADER -> HeaderViewHolder(parent)
            else -> PackViewHolder(parent)
        }
    }

    private fun hasHeader() = headerText.isNotEmpty() && !headerText.isBlank()
    override fun getItemCount(): Int {
        if (hasHeader()) {
            // Adds one row for the header, so 5 packs give 6 rows.
            return super.getItemCount() + 1
        }
        return super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first row can be the header, and only while hasHeader holds.
        return if (position == 0 && hasHeader()) {
            V_HEADER
        } else {
            V_PACK
        }
    }

    companion object {
        private const val V_HEADER = 1
        private const val V_PACK = 0
    }
}
