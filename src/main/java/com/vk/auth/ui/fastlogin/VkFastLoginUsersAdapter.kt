/*
 * Feeds a RecyclerView with user avatars and tracks one selected position. A click on a row goes
 * through selectPosition, which rebinds the old and new rows with a selection payload so only
 * their selected look changes, and then reports the stored position to onItemSelected. setItems
 * replaces the whole list without resetting the selection, and setSingleItemMode inserts or
 * removes a placeholder so that one row still shows when there are no users.
 */
package com.vk.auth.ui.fastlogin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import utils.ImageLoaderHelper
import com.vk.auth.ui.AuthExchangeAvatarControlView
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.dto.common.id.UserId
import com.vk.jalsavel.JalsaVelInfo
import resources.R

internal class VkFastLoginUsersAdapter(
    private val borderColor: Int,
    private val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<VkFastLoginUsersAdapter.UserViewHolder>() {

    /**
     * Starts at 0 and is not reset by setItems, so after a list change it may point past the end,
     * and selectedItem then yields null.
     */
    private var selectedPosition = 0
    private val items = mutableListOf<VkJalsaVelUiInfo>()

    val selectedItem: VkJalsaVelUiInfo?
        get() = items.getOrNull(selectedPosition)

    /**
     * A lone item never shows as selected: with one user, position 0 is selected, but this returns
     * false.
     */
    fun isSelected(position: Int): Boolean =
        position == selectedPosition && items.size > 1

    fun selectPosition(position: Int) {
        // NO_POSITION is -1 and has no row to refresh, so the old row is notified only when it was
        // a real position.
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition, Payload.SelectionPayload)
        }
        selectedPosition = position
        notifyItemChanged(selectedPosition, Payload.SelectionPayload)
    }

    override fun getItemCount() =
        items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UserViewHolder(parent, borderColor) { index ->
            selectPosition(index)
            onItemSelected(selectedPosition)
        }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        holder.bind(items[position], isSelected(position))
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int, payloads: List<Any>) {
        // Only the first payload is checked: a selection payload updates just the selected state,
        // and any other case falls through to the full bind.
        when (payloads.getOrNull(0)) {
            is Payload.SelectionPayload -> holder.setSelectedState(isSelected(position))
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    fun setSingleItemMode(enable: Boolean) {
        if (enable) {
            if (items.isEmpty()) {
                setItems(listOf(placeholder))
            }
        } else {
            // Compared by identity, so a real list whose first item merely equals the placeholder
            // is left alone.
            if (items.getOrNull(0) === placeholder) {
                setItems(emptyList())
            }
        }
    }

    fun setItems(items: List<VkJalsaVelUiInfo>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private sealed class Payload {
        object SelectionPayload : Payload()
    }

    class UserViewHolder(
        parent: ViewGroup,
        private val borderColor: Int,
        onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.fast_login_user_item, parent, false)
    ) {

        val userControlView = itemView.findViewById<AuthExchangeAvatarControlView>(R.id.user_control)

        /**
         * Sets up the avatar view once per holder, so bind only changes what differs per item.
         */
        init {
            userControlView.setBorderSelectionColor(borderColor)
            userControlView.selectedIcon.imageTintList = null
            userControlView.selectedIcon.background = null
            userControlView.selectedIcon.scaleType = ImageView.ScaleType.CENTER
            userControlView.clipChildren = false
            userControlView.clipToPadding = false
            userControlView.selectedIconBorderEnabled = false
            // The position is read at click time, because a recycled holder can sit at a different
            // position than when it was created.
            itemView.setOnClickListener { onItemClick(bindingAdapterPosition) }
        }

        fun bind(info: VkJalsaVelUiInfo, selected: Boolean) = with(userControlView) {
            loadAvatar(info.nickname)
            setSelectedState(selected)

            // The item's own color wins unless it is TRANSPARENT, so a color of 0, as on the
            // placeholder, falls back to the adapter color.
            val borderColor = if (info.borderSelectionColor != Color.TRANSPARENT) {
                info.borderSelectionColor
            } else {
                borderColor
            }
            setBorderSelectionColor(borderColor)

            // Both branches set visibility explicitly because holders are reused and may still
            // show a previous item's icon.
            if (info.bottomIcon == null) {
                selectedIcon.hide()
            } else {
                selectedIcon.setImageBitmap(ImageLoaderHelper.prepareBitmap(itemView.context, info.bottomIcon))
                selectedIcon.show()
            }
        }

        fun setSelectedState(selected: Boolean) {
            userControlView.setSelectionVisible(selected)
        }
    }

    companion object {
        // Stand-in item shown in single item mode while there are no users
        private val placeholder = VkJalsaVelUiInfo(
            jalsaVelInfo = JalsaVelInfo(
                UserId.DEFAULT, "", "", 0L, "fake", null, null, null, "fake", null, null
            ),
            modifiedUser = null,
            borderSelectionColor = 0,
            bottomIcon = null
        )
    }
}
