package com.vk.im.ui.components.msg_search.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.result.SearchResultItem
import com.vk.core.extensions.setOnClick
import com.vk.core.utils.VerifyInfoHelper
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.R
import com.vk.im.ui.components.msg_search.analytics.ImSearchAnalytics
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.views.avatars.ImAvatarView

/**
 * View holder that displays search dialogs
 *
 * @param itemView inflated view
 * @param callbacks implementation for various [SearchViewCallbacks]
 */
internal class SearchDialogViewHolder(
    itemView: View,
    private val callbacks: SearchViewCallbacks
) : RecyclerView.ViewHolder(itemView) {

    private val avatar = itemView.findViewById<ImAvatarView>(R.id.dialog_avatar)
    private val titleView = itemView.findViewById<TextView>(R.id.dialog_title)
    private val badgeView = itemView.findViewById<ImageView>(R.id.dialog_badge)
    private val titleFormatter = DialogNameFormatter("\u2026")

    /**
     * Updates the holder with new search dialog
     *
     * @param searchItem a search dialog and its logging data
     * @param selected true if this dialog should be highlighted
     * @param profiles an additional info on user/group avatars
     */
    fun bind(searchItem: SearchResultItem<Dialog>, selected: Boolean, profiles: ProfilesSimpleInfo) {
        val dialog = searchItem.item
        // The avatar, title and badge are all rebound from the current dialog so nothing carries
        // over from a recycled row.
        avatar.bindDialog(dialog, profiles)
        titleView.text = titleFormatter.formatDialogTitle(dialog, profiles)

        // The profile is looked up by dialog id. When none is found, null verify info is passed to
        // the helper.
        val user = profiles.getProfile(dialog.id)
        VerifyInfoHelper.setVerifyIcon(badgeView, true, user?.verifyInfo)

        // The listener is reset per bind. Tracking runs only when logging info is present, and the
        // dialog is opened either way.
        itemView.setOnClick {
            val logging = searchItem.searchLoggingInfo
            if (logging != null) {
                callbacks.trackClick(ImSearchAnalytics.ClickAction.TAP, logging)
            }
            callbacks.onDialogOpen(dialog, profiles, 0, searchItem.searchLoggingInfo)
        }

        // Alpha is set in both branches: unselected dialogs are drawn at 40% opacity, and selected
        // ones are restored to full opacity after recycling.
        if (selected) {
            itemView.alpha = 1f
        } else {
            itemView.alpha = 0.4f
        }
    }

}
