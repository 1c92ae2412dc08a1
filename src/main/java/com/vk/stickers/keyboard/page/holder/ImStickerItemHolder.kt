/*
 * Shows one sticker of a keyboard header item as an ImStickerView built in the constructor. init
 * sets its fixed look once, and bind sets what varies per item. Each bind dims unavailable
 * stickers, tags the view with the sticker id, displays the sticker and reattaches the click
 * handler, which reports the item to the listener for a pack preview.
 */
package com.vk.stickers.keyboard.page.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import com.vk.core.util.Screen
import com.vk.extensions.setOnClick
import com.vk.stickers.keyboard.StickerKeyboardListener
import com.vk.stickers.keyboard.page.KeyboardStickerHeaderItem
import com.vk.stickers.views.sticker.ImStickerView
import app.resources.LayoutResIds
import strings.StickerStrings

class ImStickerItemHolder(
    context: Context,
    private val listener: StickerKeyboardListener?
) : BaseStickersHolder<KeyboardStickerHeaderItem>(ImStickerView(context)) {

    /**
     * Casting itemView back relies on it being the ImStickerView handed to the superclass in the
     * constructor.
     */
    private val stickerView: ImStickerView = itemView as ImStickerView

    init {
        val padding = Screen.dp(8)
        stickerView.setPadding(padding, padding, padding, padding)
        stickerView.setFadeDuration(100)
        stickerView.layoutParams = LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // Because the handler returns true, a long press does not also fire the click listener
        // when the finger is released.
        stickerView.setOnLongClickListener { onStickerLongClick(it) }
        stickerView.contentDescription = context.getString(StickerStrings.stickerDescription)
    }

    override fun bind(model: KeyboardStickerHeaderItem) {
        stickerView.alpha = if (model.item.isAvailable()) 1.0f else 0.3f
        stickerView.setTag(LayoutResIds.stickerIdTag, model.item.id)
        stickerView.display(model.item, true)

        stickerView.setOnClick {
            listener?.onStickerPackPreviewOpened(model.item, model.stockItem, model.isSelected, model.ref)
        }
    }

    // Long clicks are consumed without any action.
    private fun onStickerLongClick(v: View): Boolean {
        return true
    }
}
