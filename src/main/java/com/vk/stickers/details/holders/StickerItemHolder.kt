/*
 * Displays an animated sticker in an ImStickerView built in code. Setup in init applies 8dp
 * padding, clickability, a fade duration of 100 and a content description. Each bind displays the
 * sticker and tags the view with its id.
 */
package com.vk.stickers.details.holders

import android.view.ViewGroup
import com.vk.core.util.Screen
import com.vk.stickers.views.sticker.ImStickerView
import app.list.BaseViewHolder
import app.stickers.adapter.AnimatedStickerAdapterItem
import app.stickers.adapter.StickerListener
import stickers.IdResources
import stickers.StringResources

class StickerItemHolder(
    private val listener: StickerListener,
    parent: ViewGroup
) : BaseViewHolder<AnimatedStickerAdapterItem>(ImStickerView(parent.context)) {

    private val stickerView = itemView as ImStickerView

    init {
        val desiredPadding = Screen.dp(8)
        stickerView.setPadding(desiredPadding, desiredPadding, desiredPadding, desiredPadding)
        stickerView.isClickable = true
        stickerView.contentDescription = stickerView.context.getString(StringResources.sticker)
        stickerView.setFadeDuration(100)
    }

    override fun bind(adapterItem: AnimatedStickerAdapterItem) {
        val sticker = adapterItem.sticker
        stickerView.display(sticker, true)
        // The tag is set on every bind, so a recycled view always carries the id of the sticker it
        // currently shows.
        stickerView.setTag(IdResources.sticker_id, sticker.id)
    }
}
