/*
 * Mutable description of one pager tab; every lateinit field must be set before the pager
 * instantiates that page.
 */
package com.vk.im.ui.components.msg_search.vc

import com.vk.im.engine.models.SearchMode

class SearchPage {
    lateinit var title: String
    lateinit var mode: SearchMode
    lateinit var canLoadMore: () -> Boolean
    lateinit var adapter: SearchPanelBase
}
