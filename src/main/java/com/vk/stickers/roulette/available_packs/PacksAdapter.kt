/*
 * Lists sticker packs in a RecyclerView, with an optional header row that shows the current search
 * query. When query holds non-blank text, position 0 becomes the header and every pack moves down
 * by one. getItemCount, getItemViewType and onBindViewHolder all decide this through hasQuery, so
 * they must stay in step. Tapping a pack row passes that pack to onPackClick.
 */
package com.vk.stickers.roulette.available_packs

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.dto.stickers.StickerStockItem
import com.vk.extensions.findView
import com.vk.extensions.inflate
import com.vk.extensions.setOnClick
import com.vk.lists.WriteColor
import com.vk.stickers.views.VKStickerPackView
import stickers.R

class PacksAdapter(val onPackClick: (StickerStockItem) -> Unit) :
    WriteColor<StickerStockItem, RecyclerView.ViewHolder>() {

    /**
     * A plain property with no change notification; HeaderViewHolder shows its text, and it
     * decides whether the header row exists.
     */
    var query: String = ""

    inner class PackViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.available_pack_item)) {
        val packView: VKStickerPackView = itemView.findView(R.id.sticker_pack_view)

        val titleView: TextView = itemView.findView(R.id.pack_title)
        val subtitleView: TextView = itemView.findView(R.id.pack_subtitle)

        fun bind(pack: StickerStockItem) {
            itemView.setOnClick {
                onPackClick(pack)
            }
            packView.setPack(pack)
            titleView.text = pack.title
            subtitleView.text = pack.longDescription
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(parent.inflate(R.layout.available_packs_header)) {
        val headerView: TextView = itemView.findView(R.id.header_text)

        fun bind() {
            headerView.text = query
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackViewHolder) {
            // The header takes position 0 while a query is shown
            if (hasQuery()) {
                // Example: with query "cat" and three packs, position 2 binds getItem(1).
                holder.bind(getItem(position - 1))
            } else {
                holder.bind(getItem(position))
            }

        } else if (holder is HeaderViewHolder) {
            holder.bind()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only getItemViewType returns view type 1, for the header; any other value builds a
            // pack row.
            1 -> HeaderViewHolder(parent)
            else -> PackViewHolder(parent = parent)
        }
    }

    fun hasQuery(): Boolean {
        // Whitespace-only text such as "  " counts as no query, so no header row is added.
        return query.isNotEmpty() && !query.isBlank()
    }

    override fun getItemCount(): Int {
        return if (hasQuery()) {
            super.getItemCount() + 1

        } else {
            super.getItemCount()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0 && hasQuery()) {
            1

        } else {
            0
        }
    }

}
