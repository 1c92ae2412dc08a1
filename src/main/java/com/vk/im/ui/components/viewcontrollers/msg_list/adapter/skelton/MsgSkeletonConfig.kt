/*
 * Holds the settings that shape a generated message skeleton: the dialog, line sizes, limits on
 * runs of each direction, the unread count and the member compared with the dialog. With no
 * arguments it gives a minimum of two items, four lines of 30 dp each and no dialog.
 */
package com.vk.im.ui.components.viewcontrollers.msg_list.adapter.skelton

import account.CurrentAccount
import com.vk.core.util.Screen
import com.vk.dto.common.Peer

data class MsgSkeletonConfig(
    val isCustomBackground: Boolean = false,
    val dialogId: Long? = null,
    val skeletonMinCount: Int = 2,
    val lineHeight: Int = Screen.dp(30),
    val maxTextLines: Int = 4,
    val maxIncomingInOrder: Int = 4,
    val maxOutgoingInOrder: Int = 2,
    val currentMember: Peer = CurrentAccount.peer(),
    val countUnread: Int = 0,
) {
    /**
     * Indicates that current skeleton dialog is a dialog with current user.
     */
    val isCurrentMemberDialog: Boolean
        get() = dialogId == currentMember.toDialogId()
}
