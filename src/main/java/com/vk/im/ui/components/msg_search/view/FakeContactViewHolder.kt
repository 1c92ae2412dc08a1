/*
 * Shows a searched phone number as a tappable contact row and, on tap, passes a digits-and-plus
 * form of that number to the search callbacks. The factory inflates the row, the init block sets
 * the avatar icon once per holder, and bind refreshes the texts and the click listener each time
 * the holder is reused.
 */
package com.vk.im.ui.components.msg_search.view

import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.list.BaseViewHolder
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.onClick
import com.vk.im.ui.R
import com.vk.im.ui.formatters.PhoneNumberFormatter
import com.vk.im.ui.views.avatars.AvatarView

/**
 * Holder for the [FakeContactItem]
 *
 * @param callbacks [SearchViewCallbacks] implementation
 */
internal class FakeContactViewHolder private constructor(
    itemView: View,
    private val callbacks: SearchViewCallbacks
) : BaseViewHolder<FakeContactItem>(itemView) {

    private val avatar = itemView.findViewById<AvatarView>(R.id.avatar)
    private val titleView = itemView.findViewById<TextView>(R.id.title)
    private val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    private val phoneFormatter = PhoneNumberFormatter()

    /**
     * The icon does not depend on the item, so it is set once here rather than in bind; the
     * LayerDrawable draws the fake-contact icon first and the plus icon over it.
     */
    init {
        avatar.showDrawable(
            LayerDrawable(
                arrayOf(
                    context.getDrawableCompat(R.drawable.ic_fake_contact),
                    context.getDrawableCompat(R.drawable.ic_plus_in_circle_16)
                )
            )
        )
    }

    override fun bind(item: FakeContactItem) {
        val formattedPhone = phoneFormatter.format(item.phone)
        // Keep only digits and '+' of the formatted number
        val simplePhone = formattedPhone.filterTo(StringBuilder()) { it.isDigit() || it == '+' }.toString()

        // The listener is replaced on every bind so a reused holder reports the current item's
        // phone; for a formatted value such as "+7 (900) 123-45-67" it passes "+79001234567".
        itemView.onClick {
            callbacks.onFakeContactClick(simplePhone)
        }

        // Title and subtitle both show the formatted number, not the filtered one.
        titleView.text = formattedPhone
        subtitleView.text = formattedPhone
    }

    /**
     * [FakeContactViewHolder] factory
     *
     */
    companion object Factory {

        /**
         * Creates a [FakeContactViewHolder]
         *
         * @param inflater layout inflater
         * @param viewGroup where to attach [FakeContactViewHolder]
         * @param callbacks [SearchViewCallbacks] implementation
         */
        fun create(
            inflater: LayoutInflater,
            viewGroup: ViewGroup,
            callbacks: SearchViewCallbacks
        ): FakeContactViewHolder {
            val view = inflater.inflate(R.layout.li_fake_contact_phone, viewGroup, false)
            return FakeContactViewHolder(view, callbacks)
        }

    }
}
