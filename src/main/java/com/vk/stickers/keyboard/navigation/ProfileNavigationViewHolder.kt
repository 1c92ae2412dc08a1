/*
 * Shows a user-created sticker pack entry as an edit icon with an optional not-viewed badge, and
 * reports clicks with the pack's owner id and pack id. The click listener is attached once in init
 * and reads userItem, which bind stores. bind must therefore run before any click is handled,
 * because userItem is a lateinit property.
 */
package com.vk.stickers.keyboard.navigation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.vk.extensions.ViewExtensions
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.R
import app.list.BaseViewHolder
import app.norrolia.NorroLiaPack

internal class ProfileNavigationViewHolder(
    parent: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) : BaseViewHolder<KeyboardNavigationUgcItem>(R.layout.stickers_keyboard_ugc_icon_item, parent), View.OnClickListener {

    private val iconView: VKImageView = itemView.findViewById(R.id.sticker_keyboard_button_item)
    private val badgeView: ImageView = itemView.findViewById(R.id.sticker_keyboard_not_viewed)
    private lateinit var userItem: NorroLiaPack

    init {
        ViewExtensions.setClickListener(iconView, this)
    }

    override fun bind(item: KeyboardNavigationUgcItem) {
        userItem = item.getUgcPack()
        iconView.contentDescription = getContext().getString(R.string.create_sticker_pack)
        ViewExtensions.setVisible(badgeView, item.hasNotViewed())
        iconView.setImageDrawable(NavigationIconFactory.createIcon(R.drawable.ic_edit_write_24))
        iconView.isSelected = item.isSelected()
        iconView.setBackgroundResource(R.drawable.bg_kb_navi_button_radius)
    }

    override fun onClick(v: View) {
        listener.onUgcPackSelected(userItem.ownerId, userItem.id)
    }

}
