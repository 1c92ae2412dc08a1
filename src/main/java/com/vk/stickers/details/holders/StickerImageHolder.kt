/*
 * Displays a static sticker in an image view built in code rather than inflated from a layout.
 * Construction sets padding, aspect ratio, clickability and an accessibility description once.
 * Each bind either draws the sticker's ready render, or loads an image URL chosen by the shared
 * size and by whether the current theme is dark.
 */
package com.vk.stickers.details.holders

import android.view.ViewGroup
import com.vk.core.ui.themes.ThemeColorsKt
import com.vk.core.util.Screen
import com.vk.stickers.views.VKStickerImageView
import app.list.BaseViewHolder
import stickerimages.StickerImages
import app.stickers.adapter.StickerAdapterItem
import app.stickers.adapter.StickerListener
import stickers.IdResources
import stickers.StringResources

class StickerImageHolder(
    private val listener: StickerListener,
    private val parent: ViewGroup
) : BaseViewHolder<StickerAdapterItem>(VKStickerImageView(parent.context)) {

    private val stickerView = itemView as VKStickerImageView

    init {
        val desiredPadding = Screen.dp(8)
        stickerView.setPadding(desiredPadding, desiredPadding, desiredPadding, desiredPadding)
        // An aspect ratio of 1 keeps each cell square whatever width the grid gives it.
        stickerView.aspectRatio = 1f
        stickerView.isClickable = true
        stickerView.hierarchy.d().setVisible(true, true)
        stickerView.hierarchy.B(0)
        stickerView.contentDescription = stickerView.context.getString(StringResources.sticker)
    }

    override fun bind(adapterItem: StickerAdapterItem) {
        val render = adapterItem.sticker.getRender()
        // A render that exists but is not ready takes the URL path, just as a missing render does.
        if (render != null && render.isReady()) {
            stickerView.setRenderedSticker(render, imageSize)
        } else {
            val img = StickerImages.getUrlProvider().getStickerUrl(
                adapterItem.sticker, imageSize,
                ThemeColorsKt.isDarkTheme(parent.context)
            )
            stickerView.load(img)
            stickerView.setTag(IdResources.sticker_id, adapterItem.sticker.id)
        }
    }

    companion object {
        /**
         * Computed once from screen density and shared by every instance. It is used both as the
         * rendered size and as the size passed when requesting the sticker URL.
         */
        private val imageSize = Screen.dp(80)
    }
}
