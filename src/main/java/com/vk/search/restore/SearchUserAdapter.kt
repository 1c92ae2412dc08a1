/*
 * Binds WebUserShortInfo items to SearchUserViewHolder rows. Every holder it creates gets the same
 * onUserClick callback, and binding asserts that the item at the position is non-null.
 */
package com.vk.search.restore

import android.view.ViewGroup

import com.vk.lists.BaseListAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

internal class SearchUserAdapter(private val onUserClick: (WebUserShortInfo) -> Unit) : BaseListAdapter<WebUserShortInfo, SearchUserViewHolder>() {

    override fun onBindViewHolder(holder: SearchUserViewHolder, position: Int) =
        holder.bind(getItem(position)!!)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchUserViewHolder =
        SearchUserViewHolder(parent, onUserClick)
}
