/*
 * One list entry holding dialogs, their selection flags keyed by dialog id, and profiles.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog

class DialogsListItem(
    val dialogs: List<Dialog>,
    val selection: Map<Long, Boolean>,
    val profiles: ProfilesSimpleInfo
) : MsgSearchItem
