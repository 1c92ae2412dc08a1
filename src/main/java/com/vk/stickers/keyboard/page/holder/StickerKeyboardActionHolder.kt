/*
 * Binds a header row for a UGC pack with two image buttons, both routed to one onClick. bind
 * stores the item in a field and switches the second button between an edit and a profile icon and
 * description according to canEdit. onClick reads that stored item back, so a click before the
 * first bind would hit a null item.
 */
package com.vk.stickers.keyboard.page.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import attrs.ThemeAttrs
import com.vk.core.extensions.ViewExtensions
import com.vk.extensions.setClickListener
import com.vk.extensions.setTintAttr
import com.vk.stickers.keyboard.StickerKeyboardListener
import com.vk.stickers.keyboard.page.KeyboardHeaderUgcItem
import icons.DrawableResources
import app.resources.AttrResIds
import app.resources.LayoutResIds
import app.resources.StringResIds

class StickerKeyboardActionHolder(
    group: ViewGroup,
    private val listener: StickerKeyboardListener?
) : BaseStickersHolder<KeyboardHeaderUgcItem>(StringResIds.ugcPackHeader, group), View.OnClickListener {

    private val openButton: ImageButton = itemView.findViewById(LayoutResIds.openButton)
    private val favoriteButton: ImageButton = itemView.findViewById(LayoutResIds.favoriteButton)

    private var item: KeyboardHeaderUgcItem? = null

    init {
        openButton.setClickListener(this)
        favoriteButton.setClickListener(this)
    }

    override fun bind(item: KeyboardHeaderUgcItem) {
        this.item = item
        if (item.canEdit) {
            favoriteButton.setTintAttr(DrawableResources.ugcEditIcon, ThemeAttrs.iconTint)
            favoriteButton.contentDescription = context.getText(AttrResIds.ugcEditDescription)
            ViewExtensions.show(favoriteButton)
        } else {
            favoriteButton.setTintAttr(DrawableResources.ugcProfileIcon, ThemeAttrs.iconTint)
            favoriteButton.contentDescription = context.getText(AttrResIds.ugcProfileDescription)
        }
    }

    override fun onClick(view: View) {
        // The buttons are told apart by identity: any view other than openButton is handled as the
        // second button.
        val open = view === openButton
        if (open) {
            // A null ref falls back to "stickers_keyboard" as the source sent with the selected
            // pack.
            listener?.onPackSelected(item!!.ugcPack, item!!.ref ?: "stickers_keyboard")
        } else {
            // The same button acts according to canEdit: true calls onKeyboardClosed, and false
            // opens the owner's profile stickers with the pack's ownerId and id.
            if (item!!.canEdit) {
                listener?.onKeyboardClosed()
            } else {
                listener?.onProfileStickersOpened(item!!.ugcPack.ownerId, item!!.ugcPack.id)
            }
        }
    }
}
