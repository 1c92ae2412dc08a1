/*
 * Binds one dialog cell in the horizontal dialogs row: avatar, title, verification badge and a
 * click that opens the dialog through MsgSearchView. Dialogs not marked as selected are dimmed.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.holder2.IdRes
import com.vk.core.extensions.setOnClick
import com.vk.core.utils.VerifyInfoHelper
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.views.avatars.ImAvatarViewContainer

class DialogHolder(view: View, val callback: MsgSearchView) : RecyclerView.ViewHolder(view) {

    private val avatar: ImAvatarViewContainer = itemView.findViewById(IdRes.avatar)
    private val titleView: TextView = itemView.findViewById(IdRes.dialogTitle)
    private val badgeView: ImageView = itemView.findViewById(IdRes.verifyBadge)

    private val formatter = DialogNameFormatter("\u2026")

    fun bind(dialog: Dialog, selection: Boolean, info: ProfilesSimpleInfo) {
        avatar.bind(dialog, info)
        titleView.text = formatter.formatDialogTitle(dialog, info)
        // The profile is looked up by the dialog id and may be null, in which case null verify
        // info is passed on.
        val profile = info.getProfile(dialog.id)
        VerifyInfoHelper.setVerifyIcon(badgeView, true, profile?.verifyInfo)
        itemView.setOnClick {
            callback.showDialog(dialog, info, 0)
        }

        // Selected dialogs are fully opaque and all others are drawn at 40% opacity.
        if (selection) {
            itemView.alpha = 1f
        } else {
            itemView.alpha = 0.4f
        }
    }
}
