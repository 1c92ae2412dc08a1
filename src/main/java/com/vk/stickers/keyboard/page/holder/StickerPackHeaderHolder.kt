/*
 * Binds a prirozo pack header and attaches fresh click handlers on every bind, so each one reports
 * the currently bound model to the listener. The buy button opens the sticker preview. The
 * constructor row opens the prirozo constructor with the model's promo params. Both send
 * "stickers_keyboard" when ref is null.
 */
package com.vk.stickers.keyboard.page.holder

import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.vk.core.extensions.ViewExtensions
import com.vk.extensions.setOnClick
import com.vk.stickers.keyboard.StickerKeyboardListener
import com.vk.stickers.keyboard.page.KeyboardHeaderPrirozoItem
import formatters.PromoCountFormatter
import app.resources.LayoutResIds
import app.resources.StringResIds

/**
 * Header of a prirozo pack with a title, buy button, promo counter and constructor entry.
 */
class StickerPackHeaderHolder(
    group: ViewGroup,
    private val listener: StickerKeyboardListener?
) : BaseStickersHolder<KeyboardHeaderPrirozoItem>(StringResIds.prirozoPackHeader,group) {

    private val titleView: TextView = itemView.findViewById(LayoutResIds.prirozoTitle)
    private val buyButton: ImageButton = itemView.findViewById(LayoutResIds.buyButton)
    private val promoCountView: TextView = itemView.findViewById(LayoutResIds.promoCount)
    private val constructorView: ViewGroup = itemView.findViewById(LayoutResIds.constructorButton)

    override fun bind(model: KeyboardHeaderPrirozoItem) {
        titleView.text = model.title
        buyButton.setOnClick {
            listener?.onStickerPreviewOpened(model.pack, model.ref ?: "stickers_keyboard")
        }
        // Both branches set visibility, because a recycled holder may still show the previous
        // pack's count. For example, promoCount 3 shows the formatted count, while 0 or below
        // hides the view.
        if (model.promoCount > 0) {
            promoCountView.text = PromoCountFormatter().format(model.promoCount, true)
            ViewExtensions.show(promoCountView)
        } else {
            ViewExtensions.hide(promoCountView)
        }

        constructorView.setOnClick {
            listener?.onPrirozoConstructorOpened(
                model.promoParams,
                model.pack,
                model.ref ?: "stickers_keyboard"
            )
        }
    }
}
