/*
 * Callback contract for the search panel. SearchPagerAdapter's scroll listener calls loadMore, and
 * SearchPanelController calls hide from the block it hands to the hideable.
 */
package com.vk.im.ui.components.msg_search.vc

import com.vk.im.engine.models.SearchMode
import com.vk.im.ui.components.msg_search.analytics.ImSearchItemLoggingInfo
import com.vk.im.ui.components.msg_search.list.HideReason
import entities.PeerEntity

interface ButtonColor {
    fun openChat(user: PeerEntity, info: ImSearchItemLoggingInfo? = null)
    fun loadMore(item: Any, mode: SearchMode, count: Int)
    fun hide(reason: HideReason, byClick: Boolean)
}
