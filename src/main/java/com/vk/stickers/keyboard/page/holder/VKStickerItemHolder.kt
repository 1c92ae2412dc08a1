/*
 * Shows one stock sticker in a square VKStickerImageView subclass built in the constructor. init
 * sets the per-holder look once, and bind does the per-item work. bind dims stickers that are not
 * available, tags the view with the sticker id and loads the URL the sticker repository returns
 * for the current theme and size. It then reattaches a click handler that sends the item, its
 * stock item, the selection flag and ref to the pack preview.
 */
package com.vk.stickers.keyboard.page.holder

import android.content.Context
import android.view.View
import com.vk.core.ui.themes.ThemeUtils
import com.vk.core.util.Screen
import com.vk.extensions.setOnClick
import com.vk.stickers.keyboard.StickerKeyboardListener
import com.vk.stickers.keyboard.page.KeyboardStickerItem
import com.vk.stickers.views.VKStickerImageView
import app.di.providers.ComponentRegistry
import stickerresources.ImageSizes
import app.resources.LayoutResIds
import strings.StickerStrings

class VKStickerItemHolder(
    context: Context,
    private val listener: StickerKeyboardListener?
) : BaseStickersHolder<KeyboardStickerItem>(VKNoOverlapStickerImageView(context)) {

    private val stickerView: VKStickerImageView = itemView as VKStickerImageView

    init {
        val padding = Screen.dp(8)
        stickerView.setPadding(padding, padding, padding, padding)
        stickerView.setAspectRatio(1.0f)
        stickerView.setOnLongClickListener { onStickerLongClick(it) }
        stickerView.contentDescription = context.getString(StickerStrings.stickerDescription)
    }

    override fun bind(model: KeyboardStickerItem) {
        // Unavailable stickers drop to 30% opacity, and available ones stay fully opaque. The
        // no-overlap view class below lets this alpha render without an offscreen layer.
        stickerView.alpha = if (model.item.isAvailable()) 1.0f else 0.3f
        stickerView.setTag(LayoutResIds.stickerIdTag, model.item.id)
        stickerView.load(ComponentRegistry.stickerRepository.getStickerUrl(model.item, ImageSizes.size(),
            ThemeUtils.currentTheme(context)
        ))
        stickerView.setOnClick {
            listener?.onStickerPackPreviewOpened(model.item, model.stockItem, model.isSelected, model.ref)
        }
    }

    // Long clicks are consumed without any action.
    private fun onStickerLongClick(v: View): Boolean {
        return true
    }

    class VKNoOverlapStickerImageView : VKStickerImageView {
        constructor(context: Context) : super(context)

        override fun hasOverlappingRendering() = false
    }
}
