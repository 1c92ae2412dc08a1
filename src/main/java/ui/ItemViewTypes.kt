package ui

import com.vk.tv.R

/**
 * The view types of the items of identity and profile lists, one for each kind of item. The list
 * adapters inflate a row's view type as its layout, so the kinds shown in an inflated row are
 * their layouts; the others are built in code.
 */
object ItemViewTypes {
    @JvmField val header = R.layout.identity_link_item
    @JvmField val profileCard = R.layout.identity_profile_card_item
    @JvmField val text = R.layout.identity_text_item
    const val title = 11
    const val section = 5
    @JvmField val identityCard = R.layout.identity_card_item
    @JvmField val label = R.layout.identity_add_item
    const val footer = 8
    const val inputField = 9
    const val hint = 10
}
