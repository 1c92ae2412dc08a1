/*
 * Shows a phone number as a contact-like search row. The avatar, title and subtitle views are
 * looked up once at construction, and the placeholder avatar is set there too. bind formats the
 * item's phone and shows it in both text views. A click then puts a digits-only form of the number
 * into the search query through the listener.
 */
package com.vk.im.ui.components.msg_search.list

import ui.adapter.delegate.DelegateViewHolder
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.vk.core.extensions.getDrawable
import com.vk.extensions.setOnClick
import com.vk.im.ui.formatters.PhoneNumberFormatter
import com.vk.im.ui.views.avatars.AvatarView
import app.holder2.DrawableRes
import app.holder2.IdRes
import app.holder2.LayoutRes

class FakeContactViewHolder(
    view: View,
    private val listener: MsgSearchView
) : DelegateViewHolder<FakeContactItem>(view) {

    private val photo: AvatarView = itemView.findViewById(IdRes.avatar)
    private val primaryText: TextView = itemView.findViewById(IdRes.primary_text)
    private val secondaryText: TextView = itemView.findViewById(IdRes.secondary_text)

    private val formatter = PhoneNumberFormatter()

    init {
        // Layers paint in array order, so fake_contact_avatar_top is drawn over
        // fake_contact_avatar_bottom.
        photo.setPlaceholder(
            LayerDrawable(
                arrayOf(
                    getDrawable(context, DrawableRes.fake_contact_avatar_bottom),
                    getDrawable(context, DrawableRes.fake_contact_avatar_top)
                )
            )
        )
    }

    override fun bind(model: FakeContactItem) {
        // The query text is derived from the formatted text, so a formatted "+7 (912) 345-67-89"
        // becomes "+79123456789".
        val formattedPhone = formatter.format(model.phone)
        // Keep only digits and '+' for the query
        val phone = formattedPhone.filter { ch -> ch.isDigit() || ch == '+' }.toString()

        itemView.setOnClick {
            listener.setQueryText(phone)
        }

        primaryText.text = formattedPhone
        secondaryText.text = formattedPhone
    }

    companion object {

        fun create(inflater: LayoutInflater, group: ViewGroup, listener: MsgSearchView): FakeContactViewHolder {
            return FakeContactViewHolder(inflater.inflate(LayoutRes.fake_contact_item, group, false), listener)
        }
    }
}
