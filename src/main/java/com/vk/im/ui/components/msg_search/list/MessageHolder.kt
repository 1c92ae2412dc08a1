/*
 * Renders one message search result: a title and avatar for either the sender or the dialog, a
 * header telling how the text relates to the message, the text itself, the send time and an
 * optional dialog status icon. bind installs a click that reopens the dialog at this message, then
 * bindMessage fills every view. The formatters and both text buffers live as long as the holder
 * and are reset on each bind.
 */
package com.vk.im.ui.components.msg_search.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.holder2.IdRes
import app.holder2.LayoutRes
import app.holder2.StringRes
import com.vk.dto.user.UserSex
import com.vk.extensions.setOnClick
import com.vk.extensions.setTint
import com.vk.extensions.setVisible
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgAttachSource
import com.vk.im.engine.models.messages.NestedMsg
import com.vk.im.engine.models.users.UserNameCase
import com.vk.im.ui.formatters.AttachesFormatter
import com.vk.im.ui.formatters.DialogNameFormatter
import com.vk.im.ui.formatters.MessageDateFormatter
import com.vk.im.ui.themes.ThemeHelper
import com.vk.im.ui.views.avatars.ImAvatarViewContainer
import ui.adapter.delegate.DelegateViewHolder

class MessageHolder(view: View, private val callback: MsgSearchView) : DelegateViewHolder<MessageItem>(view) {

    companion object MessageHolderFactory {
        fun create(inflater: LayoutInflater, root: ViewGroup, callback: MsgSearchView): MessageHolder {
            return MessageHolder(inflater.inflate(LayoutRes.msgItem, root, false), callback)
        }
    }

    private val avatar: ImAvatarViewContainer = itemView.findViewById(IdRes.avatar)
    private val titleView: TextView = itemView.findViewById(IdRes.msgTitle)
    private val dividerView: View = itemView.findViewById(IdRes.msgHeaderDivider)
    private val headerView: TextView = itemView.findViewById(IdRes.msgHeader)
    private val bodyView: TextView = itemView.findViewById(IdRes.msgBody)
    private val timeView: TextView = itemView.findViewById(IdRes.msgTime)
    private val iconView: AppCompatImageView = itemView.findViewById(IdRes.statusIcon)

    private val dateFormatter = MessageDateFormatter(context)
    private val senderFormatter = DialogNameFormatter("...")
    /**
     * Shared by both title branches; bindMessage clears it before appending the new title.
     */
    private val textBuilder = StringBuilder()
    private val timeBuffer = StringBuffer()
    private val textFormatter = AttachesFormatter(context)

    override fun bind(item: MessageItem) {
        itemView.setOnClick {
            // bindingAdapterPosition is read when the click happens, so it reflects the holder's
            // position at that moment rather than at bind time.
            callback.updateDialog(item.dialog, item.msg.vkId, bindingAdapterPosition)
        }

        bindMessage(item.dialog, item.msg, item.profiles, item.text, item.state, item.senderVisible, item.expanded)
    }

    private fun bindMessage(dialog: Dialog, msg: Msg, info: ProfilesSimpleInfo, text: CharSequence, attachSource: MsgAttachSource?, showAuthor: Boolean, expanded: Boolean) {
        // Header and divider are hidden only when the source is the message itself and the item is
        // not expanded; any other source, or an expanded item, shows them.
        dividerView.setVisible(attachSource != msg || expanded)
        headerView.setVisible(attachSource != msg || expanded)

        // A forwarded nested message gets a forward line with the sender's name, using the female
        // string only when the profile says female and the male one otherwise, including a missing
        // profile. A reply gets a fixed string, an expanded item gets the AttachesFormatter
        // description, and anything else an ellipsis.
        headerView.text = when {
            attachSource is NestedMsg && attachSource.type == NestedMsg.Type.FWD -> {
                val profile = info.getProfile(msg.from)
                val name = profile?.getName(UserNameCase.NOM) ?: "\u2026"
                val format = if (profile?.sex == UserSex.FEMALE) StringRes.im_ma_fwd_with_name_f else StringRes.im_ma_fwd_with_name_m
                context.getString(format, name)
            }
            attachSource is NestedMsg && attachSource.type == NestedMsg.Type.REPLY -> context.getString(StringRes.im_answered_to_msg)
            expanded -> textFormatter.describeMsg(msg)
            else -> "\u2026"
        }
        bodyView.text = text

        textBuilder.clear()
        // Resetting the length keeps formatTimeInto from appending to the previous bind's time.
        timeBuffer.setLength(0)
        dateFormatter.formatTimeInto(msg.time, timeBuffer)
        timeView.text = timeBuffer

        // With showAuthor the title and avatar belong to the sender; otherwise they show the
        // dialog's title and avatar.
        if (showAuthor) {
            senderFormatter.appendPeerNameNominative(msg.from, info, textBuilder)
            titleView.text = textBuilder
            avatar.bind(info.getProfile(msg.from))
        } else {
            senderFormatter.appendDialogTitle(dialog, info, textBuilder)
            titleView.text = textBuilder
            avatar.bind(dialog, info)
        }

        // The status icon appears only on rows titled by the dialog, and only when that dialog has
        // one, tinted by its icon type.
        if (!showAuthor && dialog.hasStatusIcon()) {
            iconView.setVisible(true)
            iconView.setTint(ThemeHelper.getIconTint(dialog.statusIconType()))
        } else {
            iconView.setVisible(false)
        }
    }
}
