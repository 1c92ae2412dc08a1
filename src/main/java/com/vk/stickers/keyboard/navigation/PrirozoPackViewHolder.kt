/*
 * Binds one pack entry of the sticker keyboard's navigation strip: it draws a badge frame for
 * unviewed packs, loads the pack icon, reports taps to the selection listener by pack id, and
 * picks the indicator and item background from the pack's place in its group. Every branch sets
 * the frame's visibility, the indicator's visibility and the item background, so a recycled holder
 * does not carry them over from its previous item.
 */
package com.vk.stickers.keyboard.navigation

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.resources.LoginProps
import app.resources.R
import app.ui.drawable.LayeredDrawable
import app.ui.drawable.PackDrawableFactory
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import app.list.BaseViewHolder
import com.vk.core.ui.themes.ThemeUtils
import com.vk.extensions.setClickListener
import com.vk.extensions.setVisible
import com.vk.imageloader.view.VKImageView

internal class PrirozoPackViewHolder(
    group: ViewGroup,
    private val listener: KeyboardNavigationAdapter.PackSelectionListener
) : BaseViewHolder<KeyboardNavigationPrirozoPackItem>(R.layout.vk_stickers_keyboard_navigation_prirozo_pack, group) {

    private val frameView: ImageView = itemView.findViewById(R.id.frame)
    private val image: VKImageView = itemView.findViewById(R.id.image)
    private val selectedIndicator: View = itemView.findViewById(R.id.selected)

    override fun bind(item: KeyboardNavigationPrirozoPackItem) {
        // The badge frame is built only when the pack is unviewed and has a badge; in every other
        // case it is hidden so an old badge is not left showing.
        if (item.hasNotViewed && item.badge != null) {
            val bg = LayeredDrawable(
                ThemeUtils.getThemedDrawable(R.drawable.vk_stickers_keyboard_navigation_pack_frame),
                PackDrawableFactory().create(context, item.badge)
            )
            frameView.background = bg
            frameView.show()
        } else {
            frameView.hide()
        }

        image.load(item.icon?.getUrlForSize(LoginProps.PACK_ICON_SIZE))
        image.contentDescription = item.pack.title
        image.isSelected = item.isSelected

        image.setBackgroundResource(R.drawable.vk_stickers_keyboard_navigation_pack_background)
        image.setClickListener { listener.onPackSelected(item.pack.id) }

        // A group of one pack is both first and last, so it gets no indicator: a selected pack in
        // a three-pack group shows it, but a selected lone pack does not.
        val showIndicator = item.isInGroup && item.isSelected && !(item.isFirstInGroup && item.isLastInGroup)
        selectedIndicator.setVisible(showIndicator)

        // Packs inside a group get a background matching their position in it
        val background = if (item.isInGroup && !(item.isFirstInGroup && item.isLastInGroup)) {
            // The first check wins, so a middle pack falls through to else; a lone pack in a group
            // never gets here and uses the plain background instead.
            when {
                item.isFirstInGroup -> R.drawable.vk_stickers_keyboard_navigation_pack_selected_with_not_viewed_frame_background
                item.isLastInGroup -> R.drawable.vk_stickers_keyboard_navigation_pack_selected_frame_background
                else -> R.drawable.vk_stickers_keyboard_navigation_pack_not_viewed_frame_background
            }
        } else {
            R.drawable.vk_stickers_keyboard_navigation_pack_background
        }

        itemView.setBackgroundResource(background)
    }
}
