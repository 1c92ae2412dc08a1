/*
 * Inflates one carousel item and fills its avatar control and name from a UserItem each time bind
 * runs. bind also applies the flags that the adapter shares across rows. Locked disables the
 * avatar, and configuring swaps the item click for a visible delete button and hides the
 * notification icon and the selection. applyAvatarStyle picks the selection icon, background tint
 * and border colour by profile type. The item's content description combines the name with a
 * plural notification count, and both click handlers report the user stored by the last bind.
 */
package com.vk.auth.ui.carousel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.auth.ui.AuthExchangeAvatarControlView
import com.vk.core.extensions.getDrawableCompat
import com.vk.core.extensions.getPluralString
import com.vk.core.extensions.setClickListener
import com.vk.core.extensions.tint
import com.vk.superapp.api.dto.auth.UserItem
import attrs.ThemeAttrs
import drawables.DrawableResources
import resources.R.drawable
import resources.R.id
import resources.R.layout
import resources.R.plurals
import com.vk.core.extensions.resolveColor

class UserCarouselViewHolder(
    group: ViewGroup,
    private val onUserClick: (UserItem) -> Unit,
    private val onUserDeleteClick: (UserItem) -> Unit,
) : RecyclerView.ViewHolder(LayoutInflater.from(group.context).inflate(layout.user_carousel_item, group, false)) {
    private val avatarView: AuthExchangeAvatarControlView = itemView.findViewById(id.avatar)
    private val titleView: TextView = itemView.findViewById(id.title)
    /**
     * Set on every bind and read by both click handlers, so a click before the first bind would
     * throw.
     */
    private lateinit var user: UserItem

    init {
        avatarView.deleteButton.setOnClickListener { onUserDeleteClick(user) }
    }

    private val itemClickListener = View.OnClickListener {
        onUserClick(user)
    }

    fun bind(
        user: UserItem,
        isSelected: Boolean,
        isLocked: Boolean,
        isConfiguring: Boolean,
        showNotificationsIcon: Boolean,
    ) {
        this.user = user
        // Both views are hidden from accessibility services. What gets announced is itemView's
        // content description, set at the end of bind.
        avatarView.setImportantForAccessibility(AVATAR_IMPORTANT_FOR_ACCESSIBILITY_NO)
        titleView.setImportantForAccessibility(TITLE_IMPORTANT_FOR_ACCESSIBILITY_NO)
        avatarView.isEnabled = !isLocked
        val notificationsCount = user.notificationsCount
        avatarView.setNotificationsCount(notificationsCount)
        // The badge shows only when there is at least one notification, the row is not
        // configuring, and the adapter enabled the icon. For example, 3 notifications while
        // configuring shows no badge, though the count is still set.
        avatarView.setNotificationsIconVisible(notificationsCount > 0 && !isConfiguring && showNotificationsIcon)
        // Removing the listener while configuring means only the delete button reacts.
        avatarView.setClickListener(if (isConfiguring) null else itemClickListener)
        avatarView.setDeleteButtonVisible(isConfiguring)
        avatarView.load(user.avatar, user.userId.value)
        titleView.text = user.fullName
        applyAvatarStyle(avatarView, itemView.context, user.profileType)
        avatarView.setSelectionVisible(isSelected && !isConfiguring)
        itemView.contentDescription = avatarView.getAccessibilityString(
            titleView.text,
            itemView.context.getPluralString(plurals.notifications_count, notificationsCount),
        )
    }

    private fun applyAvatarStyle(
        avatarView: AuthExchangeAvatarControlView,
        context: Context,
        accountProfileType: AccountProfileType,
    ) {
        val selectedIconBackgroundRes: Int
        val selectedIconBackgroundTint: Int?
        val selectedIconDrawableRes: Int
        val selectedIconColor: Int
        val borderSelectionColor: Int
        // EDU accounts tint the icon background and the border with edu_selection_color and use
        // their own icon. Other types leave the background untinted and use the default icon and
        // border colour.
        when (accountProfileType) {
            AccountProfileType.EDU -> {
                selectedIconBackgroundRes = drawable.selected_icon_background
                selectedIconBackgroundTint = ThemeAttrs.edu_selection_color
                selectedIconDrawableRes = drawable.edu_selected_icon
                selectedIconColor = ThemeAttrs.selected_icon_color
                borderSelectionColor = ThemeAttrs.edu_selection_color
            }

            else -> {
                selectedIconBackgroundRes = drawable.selected_icon_background
                selectedIconDrawableRes = DrawableResources.default_selected_icon
                selectedIconColor = ThemeAttrs.selected_icon_color
                borderSelectionColor = ThemeAttrs.border_selection_color
                selectedIconBackgroundTint = null
            }
        }
        with(avatarView.selectedIcon) {
            // Each ThemeAttrs value goes through resolveColor against the item's context before it
            // is applied.
            background = context.getDrawableCompat(selectedIconBackgroundRes)?.apply {
                if (selectedIconBackgroundTint != null) {
                    tint(context.resolveColor(selectedIconBackgroundTint))
                }
            }
            setImageDrawable(context.getDrawableCompat(selectedIconDrawableRes))
            setColorFilter(context.resolveColor(selectedIconColor))
        }
        avatarView.setBorderSelectionColor(context.resolveColor(borderSelectionColor))
    }

    companion object {
        /**
         * 2 equals View.IMPORTANT_FOR_ACCESSIBILITY_NO.
         */
        private const val AVATAR_IMPORTANT_FOR_ACCESSIBILITY_NO = 2
        private const val TITLE_IMPORTANT_FOR_ACCESSIBILITY_NO = 2
    }
}
