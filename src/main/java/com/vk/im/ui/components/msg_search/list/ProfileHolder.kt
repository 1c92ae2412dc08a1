/*
 * Shows one profile search result: avatar, formatted name, an optional @screen name and a
 * verification mark. Tapping the row passes the PeerEntity to showResult on the callback.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.holder2.IdRes
import app.holder2.LayoutRes
import com.vk.extensions.TextViewExtensions
import com.vk.core.utils.VerifyInfoHelper
import com.vk.extensions.setOnClick
import com.vk.extensions.setVisible
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.views.avatars.ImAvatarViewContainer
import entities.PeerEntity
import ui.adapter.delegate.DelegateViewHolder

class ProfileHolder(view: View, private val callback: MsgSearchView) : DelegateViewHolder<ProfileItem>(view) {

    companion object ProfileHolderFactory {
        fun create(inflater: LayoutInflater, root: ViewGroup, callback: MsgSearchView): ProfileHolder {
            return ProfileHolder(inflater.inflate(LayoutRes.profileItem, root, false), callback)
        }
    }

    private val avatar: ImAvatarViewContainer = itemView.findViewById(IdRes.profileAvatar)
    private val nameView: TextView = itemView.findViewById(IdRes.profileName)
    private val screenNameView: TextView = itemView.findViewById(IdRes.profileScreenName)
    private val formatter = DialogNameFormatter()

    override fun bind(item: ProfileItem) {
        bindProfile(item.profile)
    }

    private fun bindProfile(profile: PeerEntity) {
        // The listener is set again on each bind, so it captures the profile currently bound to
        // this reused holder.
        itemView.setOnClick {
            callback.showResult(profile)
        }
        avatar.bind(profile)
        nameView.text = formatter.formatUserName(profile)
        // The screen-name view is hidden when the screen name is empty; its text is still set to
        // the "@" prefix plus that empty name.
        screenNameView.setVisible(profile.getScreenName().isNotEmpty())
        screenNameView.text = "@${profile.getScreenName()}"
        val info = profile.verifyInfo
        // With any verification flag the icon is attached to the name; otherwise the end drawable
        // is cleared so a reused holder doesn't keep the previous profile's badge.
        if (info.hasAnyFlag) {
            VerifyInfoHelper.setTextVerifyIcon(nameView, info)
        } else {
            TextViewExtensions.setDrawableEnd(nameView, null)
        }
    }
}
