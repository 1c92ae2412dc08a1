/*
 * Lists WebUserShortInfo items in rows built as UserViewHolder, each bound to the item at its
 * position.
 */
package com.vk.search.restore

import android.view.ViewGroup
import com.vk.lists.BaseListAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

internal class UserSearchAdapter(
    private val onUserClick: (WebUserShortInfo) -> Unit
) : BaseListAdapter<WebUserShortInfo, UserViewHolder>() {

    /**
     * Each new holder receives the adapter's click callback, so every row reports clicks through
     * it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = UserViewHolder(parent, onUserClick)

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) = holder.bind(getItem(position)!!)
}
