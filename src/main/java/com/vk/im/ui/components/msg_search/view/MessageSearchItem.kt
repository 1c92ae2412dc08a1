package com.vk.im.ui.components.msg_search.view

import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog
import com.vk.im.engine.models.messages.Msg
import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo

/**
 * Message item in search results
 *
 * @param dialog dialog where message was found
 * @param profiles info about [dialog]'s participants
 * @param msg the message that has been found
 * @param text highlighted text
 * @param loggingInfo message logging info
 * @param important whether the message is marked as important
 * @param outgoing whether the message is an outgoing message
 */
class MessageSearchItem(
        val dialog: Dialog,
        val profiles: ProfilesSimpleInfo,
        val msg: Msg,
        val text: CharSequence,
        val loggingInfo: ImSearchItemLoggingInfo,
        val important: Boolean,
        val outgoing: Boolean
) : SearchItem
