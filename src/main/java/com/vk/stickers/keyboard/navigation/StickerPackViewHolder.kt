/*
 * Binds one sticker pack to a navigation icon: it loads the pack icon, sets the not-viewed and new
 * badges, and sends the pack's id to the listener on click.
 */
package com.vk.stickers.keyboard.navigation

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import com.vk.core.extensions.ViewExtensions as CoreViewExtensions
import com.vk.core.extensions.DimensionsKt
import com.vk.extensions.ViewExtensions
import com.vk.imageloader.view.VKImageView
import com.vk.stickers.R
import com.vk.toggle.FeatureToggles
import com.vk.toggle.Features
import app.list.BaseViewHolder

internal class StickerPackViewHolder(
    parent: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) : BaseViewHolder<KeyboardNavigationStickerPackItem>(R.layout.stickers_keyboard_pack_icon_item, parent) {

    private val iconView: VKImageView = itemView.findViewById(R.id.sticker_keyboard_button_item)
    private val badgeView: ImageView = itemView.findViewById(R.id.sticker_keyboard_not_viewed)
    private val newBadgeView: ImageView = itemView.findViewById(R.id.sticker_keyboard_new)
    /**
     * Holds the last loaded icon URL, so rebinding to the same pack skips reloading the image.
     */
    private var currentUrl: String? = null

    override fun bind(item: KeyboardNavigationStickerPackItem) {
        val url = item.pack.getIconUrl(R.dimen.keyboard_navigation_icon_size)
        // The content description is updated only when the URL changes, together with the image.
        if (currentUrl != url) {
            iconView.load(url)
            iconView.contentDescription = item.pack.title
            currentUrl = url
        }

        // With the popup feature on, the new badge shows when at least one sticker has a popup,
        // and its margin and END|TOP gravity are reapplied on each bind. With the feature off, the
        // badge's visibility is not touched here.
        if (FeatureToggles.isEnabled(Features.Type.FEATURE_VAS_POPUP_STICKERS)) {
            val isAnyPopupSticker = item.pack.getStickers().any {
                it.getPopup() != null
            }
            ViewExtensions.setVisible(newBadgeView, isAnyPopupSticker)
            ViewExtensions.setMargins(newBadgeView, 0, DimensionsKt.dpToPxInt(6), 0, 0)
            CoreViewExtensions.setLayoutGravity(newBadgeView, Gravity.END or Gravity.TOP)
        }

        ViewExtensions.setVisible(badgeView, item.hasNotViewed())

        with(iconView) {
            isSelected = item.isSelected()
            setBackgroundResource(R.drawable.bg_kb_navi_button_radius)
            // The click handler is replaced on each bind, so it reports the id of the pack bound
            // last.
            ViewExtensions.setOnClick(this) {
                listener.onItemSelected(item.pack.getId())
            }
        }
    }

}
