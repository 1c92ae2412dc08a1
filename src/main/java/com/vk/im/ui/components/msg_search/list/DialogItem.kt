/*
 * Read-only search-list row carrying a dialog, its profile info, a subtitle and pinned and
 * selected flags.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog

internal class DialogItem(
    val dialog: Dialog,
    val profiles: ProfilesSimpleInfo,
    private val selected: Boolean,
    val subtitle: String,
    val pinned: Boolean
) : MsgSearchItem
