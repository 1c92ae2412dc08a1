/*
 * Shows a banner header whose image, title and subtitle come from a KeyboardTextHeaderItem. The
 * two callbacks supplied by the caller are wired once in init: a tap anywhere on the row runs
 * onPrimaryClick, and data_button runs onSecondaryClick.
 */
package com.vk.stickers.keyboard.page.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.ui.themes.ThemeUtils
import com.vk.extensions.setOnClick
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.keyboard.page.KeyboardTextHeaderItem
import holders.BaseHolder
import app.resources.LayoutResIds
import app.resources.StringResIds

class StickerKeyboardBannerHolder(
    group: ViewGroup,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) : BaseHolder<KeyboardTextHeaderItem>(StringResIds.stickersBanner, group) {

    init {
        itemView.setOnClick { onPrimaryClick() }
        itemView.findViewById<View>(LayoutResIds.data_button).setOnClick { onSecondaryClick() }
    }

    override fun onRecycled() {
        super.onRecycled()
    }

    override fun bind(model: KeyboardTextHeaderItem) {
        // The image source depends on the theme at bind time: link under a dark theme, ref
        // otherwise.
        itemView.findViewById<VKImageView>(LayoutResIds.bannerImage).load(if (ThemeUtils.isDarkTheme()) model.link else model.ref)
        // A null title or subtitle leaves that TextView's text unchanged.
        model.title?.let { itemView.findViewById<TextView>(LayoutResIds.bannerTitle).text = it }
        model.subtitle?.let { itemView.findViewById<TextView>(LayoutResIds.bannerSubtitle).text = it }
    }
}
