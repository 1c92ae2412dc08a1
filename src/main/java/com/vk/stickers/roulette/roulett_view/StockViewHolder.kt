/*
 * Holds one roulette cell. It has a sticker pack view that gets a tinted placeholder once at
 * creation and a title. A public thumbnail has its translation cleared by resetViews, together
 * with the whole item's.
 */
package com.vk.stickers.roulette.roulett_view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.StickerColors
import res.StickerDrawables
import res.RouletteIds
import com.vk.core.extensions.resetTranslation
import com.vk.core.util.DrawableUtils
import com.vk.dto.stickers.StickerStockItem
import com.vk.extensions.findViewByIdWithClick
import com.vk.stickers.views.VKStickerPackView

class StockViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val thumbnail: ImageView = view.findViewByIdWithClick(RouletteIds.thumbnail)
    private val packView: VKStickerPackView = view.findViewByIdWithClick(RouletteIds.pack)
    private val titleView: TextView = view.findViewByIdWithClick(RouletteIds.title)
    init {
        packView.setPlaceHolder(DrawableUtils.getTintedDrawable(view.context, StickerDrawables.placeholder, StickerColors.placeholderTint))
    }

    fun bind(item: StickerStockItem?) {
        // A null item leaves the views as they were, so a recycled holder keeps showing its
        // previous pack and title.
        item?.let {
            packView.setPack(it)
            setTitle(it.title)
        }
    }

    private fun setTitle(title: String) {
        titleView.text = title
    }

    fun resetViews() {
        thumbnail.resetTranslation()
        itemView.resetTranslation()
    }
}
