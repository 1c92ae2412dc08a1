package com.vk.im.ui.components.msg_search.vc

import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo
import com.vk.im.ui.components.msg_search.list.HideReason
import entities.PeerEntity as UserInfo

interface ButtonColor {
    fun openChat(user: UserInfo, info: ImSearchItemLoggingInfo? = null)
    fun loadMore(item: Any, mode: SearchMode, count: Int)
    fun hide(reason: HideReason, byClick: Boolean)
}
