/*
 * Keeps the account list shown in the carousel, binds each entry through UserCarouselViewHolder
 * and tracks the selected position. showUsers, setLocked and setConfiguring rebind every row,
 * while updateUser and clicks rebind only the rows they touch. Holder clicks arrive as a UserItem,
 * are mapped to an index by userId, and are passed on with the list to the constructor callbacks.
 */
package com.vk.auth.ui.carousel

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.superapp.api.dto.auth.UserItem

class UserCarouselAdapter(
    private val onUserClick: (List<UserItem>, Int) -> Unit,
    private val onUserDeleteClick: (List<UserItem>, Int) -> Unit,
    private val showNotificationsIcon: Boolean,
    private val compactSingleUser: Boolean,
) : RecyclerView.Adapter<UserCarouselViewHolder>() {
    private val users = mutableListOf<UserItem>()
    private var locked = false
    private var configuring = false
    /**
     * -1 means no row is selected, and the click handler then skips refreshing an old row.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: UserCarouselViewHolder, position: Int) {
        // With several users only selectedPosition counts. A lone EDU account is always selected.
        // A lone account of any other type is selected only when compactSingleUser is set, so one
        // regular user with compactSingleUser false shows no selection.
        val isSelected = if (users.size > 1)
            position == selectedPosition
        else if (users.size == 1 && users.first().profileType == AccountProfileType.EDU)
            true
        else
            compactSingleUser && users.size == 1
        holder.bind(users[position], isSelected, locked, configuring, showNotificationsIcon)
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): UserCarouselViewHolder {
        return UserCarouselViewHolder(
            group = group,
            onUserClick = {
                val oldPosition = selectedPosition
                selectedPosition = indexOfUser(it)
                onUserClick(users, selectedPosition)
                if (selectedPosition != oldPosition) {
                    // Both rows are rebound so one loses the selection and the other gains it. For
                    // example, moving from 2 to 0 refreshes rows 2 and 0.
                    if (oldPosition != -1) notifyItemChanged(oldPosition)
                    notifyItemChanged(selectedPosition)
                }
            },
            onUserDeleteClick = { onUserDeleteClick(users, indexOfUser(it)) },
        )
    }

    fun setConfiguring(configuring: Boolean) {
        this.configuring = configuring
        notifyDataSetChanged()
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
        notifyDataSetChanged()
    }

    fun showUsers(newUsers: List<UserItem>, selectedPosition: Int) {
        users.clear()
        users.addAll(newUsers)
        this.selectedPosition = selectedPosition
        notifyDataSetChanged()
    }

    private fun indexOfUser(user: UserItem): Int {
        // A userId that is not in the list maps to index 0.
        return users.indexOfFirst {
            it.userId == user.userId
        }.coerceAtLeast(0)
    }

    fun updateUser(user: UserItem) {
        val index = users.indexOfFirst { it.userId == user.userId }
        if (index >= 0) {
            users[index] = user
            notifyItemChanged(index)
        }
    }
}
