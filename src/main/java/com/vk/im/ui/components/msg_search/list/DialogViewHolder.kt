/*
 * Renders one dialog row in the message search results, showing its avatar, title, an optional
 * verification icon, a pin icon tinted with the dialog's pin colour and a muted icon, and reports
 * taps to the MsgSearchView listener. bind unpacks a DialogItem into bindDialog and then sets the
 * row's opacity from the item's pinned flag. The views are looked up once in the constructor and
 * reused across rebinds, so each bind sets every visual state explicitly.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.holder2.IdRes
import app.holder2.LayoutRes
import com.vk.core.extensions.setCompoundDrawable
import com.vk.core.utils.VerifyInfoHelper
import com.vk.extensions.setOnClick
import com.vk.extensions.setTint
import com.vk.extensions.setVisible
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.themes.ThemeColors
import com.vk.im.ui.views.avatars.ImAvatarViewContainer
import ui.adapter.delegate.DelegateViewHolder

internal class DialogViewHolder(v: View, private val listener: MsgSearchView) : DelegateViewHolder<DialogItem>(v) {

    private val pinIcon = itemView.findViewById<AppCompatImageView>(IdRes.pinIcon)
    private val avatar = itemView.findViewById<ImAvatarViewContainer>(IdRes.avatar)
    private val titleView = itemView.findViewById<TextView>(IdRes.title)
    private val mutedIcon = itemView.findViewById<ImageView>(IdRes.mutedIcon)
    private val formatter = DialogNameFormatter()

    companion object Factory {
        fun create(inflater: LayoutInflater, parent: ViewGroup, listener: MsgSearchView): DialogViewHolder {
            return DialogViewHolder(inflater.inflate(LayoutRes.dialogItem, parent, false), listener)
        }
    }

    fun bindDialog(dialog: Dialog, profiles: ProfilesSimpleInfo, title: String) {
        // The handler is replaced on each bind and reads adapterPosition at tap time, not bind
        // time, so it reports the row's current position.
        itemView.setOnClick {
            listener.showDialog(dialog, profiles, adapterPosition)
        }
        avatar.bind(dialog,profiles)
        titleView.text = title
        val verifyInfo = profiles.getProfile(dialog.id)?.verifyInfo
        // Both branches are needed because holders are recycled: without clearing the drawable, a
        // verify icon from an earlier dialog would stay on this title. A missing profile gives a
        // null verifyInfo and takes the clearing branch.
        if (verifyInfo?.hasAnyFlag == true) {
            VerifyInfoHelper.setTextVerifyIcon(titleView, verifyInfo)
        } else {
            titleView.setCompoundDrawable(null)
        }
        if (dialog.isPinned()) {
            pinIcon.setVisible(true)
            pinIcon.setTint(ThemeColors.toColor(dialog.pinColor()))
        } else {
            // Hides the icon a previously bound pinned dialog may have left visible.
            pinIcon.setVisible(false)
        }
        mutedIcon.setVisible(dialog.isMuted())
    }

    override fun bind(item: DialogItem) {
        bindDialog(item.dialog, item.profiles, item.subtitle)
        // Rows with pinned set draw at full opacity and all others are dimmed to 0.4.
        if (item.pinned) {
            itemView.alpha = 1f
        } else {
            itemView.alpha = 0.4f
        }
    }
}
