/*
 * A horizontal RecyclerView that owns a UserCarouselAdapter and a UserCarouselItemDecoration, and
 * forwards list, selection, lock and configuring changes to the adapter. configure must run before
 * any other method, because the adapter and the decoration are lateinit and are only set there.
 */
package com.vk.auth.ui.carousel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.api.dto.auth.UserItem
import resources.R.layout

class UserCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Zero makes item change animations, such as a selection moving between rows, finish at
         * once.
         */
        const val ITEM_ANIMATION_DURATION = 0L
    }

    private lateinit var itemDecoration: UserCarouselItemDecoration
    private lateinit var adapter: UserCarouselAdapter

    fun configure(
        showNotificationsIcon: Boolean,
        compactSingleUser: Boolean,
        onUserClick: (List<UserItem>, Int) -> Unit,
        onUserDeleteClick: (List<UserItem>, Int) -> Unit,
    ) {
        val carouselAdapter = UserCarouselAdapter(
            onUserClick = { users, position -> onUserClick(users, position) },
            onUserDeleteClick = { users, position -> onUserDeleteClick(users, position) },
            showNotificationsIcon = showNotificationsIcon,
            compactSingleUser = compactSingleUser,
        )
        setAdapter(carouselAdapter)
        adapter = carouselAdapter
        setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
        itemAnimator?.changeDuration = ITEM_ANIMATION_DURATION

        // The decoration receives this view so it can compare the items' total width with the
        // carousel's own width.
        val itemDecoration = UserCarouselItemDecoration(this)
        addItemDecoration(itemDecoration)
        this.itemDecoration = itemDecoration
    }

    fun showUsers(users: List<UserItem>, selectedPosition: Int) {
        adapter.showUsers(users, selectedPosition)
    }

    fun setConfiguring(configuring: Boolean) {
        adapter.setConfiguring(configuring)
    }

    fun lock(locked: Boolean) {
        adapter.setLocked(locked)
    }

    fun updateUser(user: UserItem) {
        adapter.updateUser(user)
    }

    /**
     * Only removes the decoration added in configure. Calling it before configure throws, because
     * itemDecoration is lateinit.
     */
    fun onDestroy() {
        removeItemDecoration(itemDecoration)
    }

    init {
        LayoutInflater.from(context).inflate(layout.user_carousel_view, this)
    }
}
