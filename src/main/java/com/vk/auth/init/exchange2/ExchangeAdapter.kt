/*
 * Shows a list of users followed by one footer row and forwards taps to a Listener. setUsers
 * rebuilds the whole list and always puts the footer last, while replaceUser swaps a single user
 * row in place. getItemViewType, onCreateViewHolder and onBindViewHolder must agree on the
 * item-to-holder mapping, because binding casts the item back to its row type.
 */
package com.vk.auth.init.exchange2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.auth.UserItem

internal class ExchangeAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private sealed class Item {

        class UserRow(val user: UserItem) : Item()

        object Footer : Item()
    }

    interface Listener {
        fun onUserClick(user: UserItem)
        fun onFooterClick()
        fun onUserRemove(user: UserItem)
    }

    private val items = mutableListOf<Item>()

    /**
     * Old rows are cleared first. An empty list still leaves the footer, so the count is 1. With 3
     * users there are 4 items, and the footer sits at position 3.
     */
    fun setUsers(users: List<UserItem>) {
        items.clear()
        items += users.map { Item.UserRow(it) }
        items += Item.Footer

        notifyDataSetChanged()
    }

    /**
     * If no row has this userId, nothing changes. Only the first match is replaced.
     */
    fun replaceUser(user: UserItem) {
        // Only user rows with the same id are replaced; the footer never matches
        val index = items.withIndex().find {
            it.value is Item.UserRow && (it.value as Item.UserRow).user.userId == user.userId
        }?.index ?: return

        items[index] = Item.UserRow(user)
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is Item.UserRow -> TYPE_USER
            is Item.Footer -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        return when (itemType) {
            TYPE_USER -> UserViewHolder(parent, listener)
            TYPE_FOOTER -> FooterViewHolder(parent, listener)
            else -> throw IllegalStateException("Unsupported cell type")
        }
    }

    /**
     * The cast holds because a UserViewHolder is only created for TYPE_USER positions.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is UserViewHolder -> viewHolder.bind((items[position] as Item.UserRow).user)
            is FooterViewHolder -> viewHolder.bind()
        }
    }

    companion object {

        private const val TYPE_USER = 1
        private const val TYPE_FOOTER = 2
    }
}
