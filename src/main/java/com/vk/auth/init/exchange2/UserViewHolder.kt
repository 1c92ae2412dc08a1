/*
 * Binds one UserItem to an inflated row that shows its full name, a details line and an avatar
 * image. The image controller is taken from the promo bridge's image provider when the holder is
 * built, so promoBridge must be set before any holder exists or the !! throws. Taps on the row go
 * to onUserClick and taps on the remove view go to onUserRemove, each with the user captured at
 * bind time.
 */
package com.vk.auth.init.exchange2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.connect.SuperappBridgeRegistry
import com.vk.core.extensions.setVisible
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.auth.UserItem
import resources.LayoutIds
import resources.ResourceIds
import utils.ImageLoaderHelper

internal class UserViewHolder(
    private val parent: ViewGroup,
    private val listener: ExchangeAdapter.Listener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.exchange_user_item, parent, false)) {

    private val placeholderView = itemView.findViewById<VKPlaceholderView>(ResourceIds.user_avatar_placeholder)
    private val nameView = itemView.findViewById<TextView>(ResourceIds.user_name)
    private val detailsView = itemView.findViewById<TextView>(ResourceIds.user_details)
    private val avatarView = itemView.findViewById<ImageView>(ResourceIds.user_remove)
    private val imageController = SuperappBridgeRegistry.promoBridge!!.imageProvider.createController(parent.context).also {
        placeholderView.replaceWith(it.view)
    }

    fun bind(user: UserItem) {
        nameView.text = user.fullName

        val hasPhone = user.hasPhone()
        val hasEmail = user.hasEmail()
        // The details line is hidden when the user has neither a phone nor an email. When both
        // exist, the phone is shown.
        detailsView.setVisible(hasPhone || hasEmail)
        detailsView.text = if (hasPhone) {
            user.phone
        } else {
            user.email
        }

        // One image controller is created per holder, and its view took the placeholder's
        // place.
        val controller = imageController

        itemView.setOnClickListener { listener.onUserClick(user) }
        avatarView.setOnClickListener { listener.onUserRemove(user) }

        // load runs on every bind with the current user's avatar and options built from the
        // parent's context.
        controller.load(user.avatar, ImageLoaderHelper.createOptions(parent.context))
    }
}
