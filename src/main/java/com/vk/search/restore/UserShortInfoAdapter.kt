/*
 * Binds WebUserShortInfo items to UserViewHolder rows and hands each new holder the click
 * callback.
 */
package com.vk.search.restore

import android.view.ViewGroup
import com.vk.lists.BaseListAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserShortInfoAdapter(
    val onUserClick: (WebUserShortInfo) -> Unit
) : BaseListAdapter<WebUserShortInfo, UserViewHolder>() {

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        // Throws if the item at position is null.
        holder.bind(this.getItem(position)!!)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserViewHolder(parent, onUserClick)
}
