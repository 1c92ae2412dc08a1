/*
 * Renders one profile search result with its avatar, a formatted user name and a formatted phone
 * number, and forwards a tap on the row to listener.showResult with that result.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.holder2.IdRes
import app.holder2.LayoutRes
import com.vk.extensions.setOnClick
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.formatters.PhoneNumberFormatter
import com.vk.im.ui.views.avatars.AvatarView
import ui.adapter.delegate.DelegateViewHolder

class ProfileViewHolder(v: View, private val listener: MsgSearchView) : DelegateViewHolder<SearchResultItem>(v) {

    private val avatar = itemView.findViewById<AvatarView>(IdRes.avatar)
    private val nameView = itemView.findViewById<TextView>(IdRes.title)
    private val subtitleView = itemView.findViewById<TextView>(IdRes.subtitle)
    /**
     * Formats the subtitle from result.phoneNumber(); the title comes from formatter.
     */
    private val nameFormatter = PhoneNumberFormatter()
    private val formatter = DialogNameFormatter()

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: MsgSearchView): ProfileViewHolder {
            return ProfileViewHolder(inflater.inflate(LayoutRes.profileItem, parent, false), listener)
        }
    }

    override fun bind(item: SearchResultItem) {
        val result = item.result
        // The handler is replaced on every bind and captures this item's result, so a recycled row
        // reports the result it currently shows.
        itemView.setOnClick {
            listener.showResult(result)
        }
        avatar.bind(result)
        nameView.text = formatter.formatUserName(result)
        subtitleView.text = nameFormatter.format(result.phoneNumber())
    }
}
