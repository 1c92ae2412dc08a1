/*
 * Holds what the message-request panel renders: the dialog, member list and count, profiles,
 * current member and optional inviter.
 */
package com.vk.im.ui.components.chat_mr

import com.vk.dto.common.Peer
import com.vk.im.engine.models.ProfilesInfo
import com.vk.im.engine.models.dialogs.Dialog

data class ChatMessageRequestModel(
    val dialog: Dialog,
    val membersActive: List<Peer>,
    val membersCount: Int,
    val profilesInfo: ProfilesInfo,
    val currentMember: Peer,
    val inviter: Peer?
)
