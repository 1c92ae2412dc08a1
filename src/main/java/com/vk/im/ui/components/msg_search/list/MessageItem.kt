/*
 * Data for one message result row: dialog, profiles, message, display text, the source of that
 * text, and sender and expanded flags.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.Msg
import com.vk.im.engine.models.messages.MsgAttachSource

class MessageItem(
    val dialog: Dialog,
    val profiles: ProfilesSimpleInfo,
    val msg: Msg,
    val text: CharSequence,
    val state: MsgAttachSource,
    val senderVisible: Boolean,
    val expanded: Boolean
) : MsgSearchItem
