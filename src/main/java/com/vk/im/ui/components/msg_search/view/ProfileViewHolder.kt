package com.vk.im.ui.components.msg_search.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.entity.UserBase
import app.list.BaseViewHolder
import com.vk.core.extensions.setEndDrawable
import com.vk.core.utils.VerifyInfoHelper
import com.vk.extensions.onClick
import com.vk.extensions.setVisible
import com.vk.im.ui.R
import com.vk.im.ui.components.msg_search.analytics.ImSearchAnalytics
import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo
import com.vk.im.ui.formatters.DisplayNameFormatter
import com.vk.im.ui.views.avatars.ImAvatarView

/**
 * View holder for the [ProfileItem]
 *
 * @param itemView inflated view
 * @param callbacks implementation for various [SearchViewCallbacks]
 */
internal class ProfileViewHolder private constructor(itemView: View, private val callbacks: SearchViewCallbacks) :
    BaseViewHolder<ProfileItem>(itemView) {

    private val avatar = itemView.findViewById<ImAvatarView>(R.id.avatar)
    private val nameView = itemView.findViewById<TextView>(R.id.title)
    private val screenNameView = itemView.findViewById<TextView>(R.id.subtitle)
    private val nameFormatter = DisplayNameFormatter()

    /**
     * This delegates to showProfile, which stays public so a profile can be bound without wrapping
     * it in a ProfileItem.
     */
    override fun bind(item: ProfileItem) {
        showProfile(item.profileRequest.item, item.profileRequest.searchLoggingInfo)
    }

    /**
     * Binds profile item to the view holder
     *
     * @param profile a profile to show
     * @param loggingInfo a logging info about the [profile]
     */
    fun showProfile(profile: UserBase, loggingInfo: ImSearchItemLoggingInfo?) {
        // Analytics is tracked only when logging info exists, and before the chat opens. openChat
        // is called in both cases, possibly with null logging info.
        itemView.onClick {
            if (loggingInfo != null) {
                callbacks.trackClick(ImSearchAnalytics.ClickAction.TAP, loggingInfo)
            }
            callbacks.openChat(profile, loggingInfo)
        }

        avatar.bindProfile(profile)
        nameView.text = nameFormatter.formatProfile(profile)
        // The subtitle is visible only for blocked profiles, but its text is set on every bind.
        screenNameView.setVisible(profile.isBlocked)
        screenNameView.text = "@" + profile.screenName

        val verifyInfo = profile.verifyInfo
        // The verification badge is either applied or explicitly cleared, so a recycled row never
        // keeps the previous profile's badge.
        if (verifyInfo.isVerified()) {
            VerifyInfoHelper.applyToTextView(nameView, verifyInfo)
        } else {
            nameView.setEndDrawable(null)
        }
    }

    /**
     * [ProfileViewHolder] factory
     *
     */
    companion object Factory {

        /**
         * Creates a [ProfileViewHolder] using the [inflater]
         *
         * @param inflater a layout inflater to use
         * @param group view group to attach new holder to
         * @param callbacks implementation for various [SearchViewCallbacks]
         */
        fun create(inflater: LayoutInflater, group: ViewGroup, callbacks: SearchViewCallbacks): ProfileViewHolder {
            // The view is inflated without attaching; the RecyclerView attaches it.
            val view = inflater.inflate(R.layout.member_row, group, false)
            return ProfileViewHolder(view, callbacks)
        }
    }
}
