/*
 * Item adapter that each search page's RecyclerView displays, built on BaseItemAdapter.
 */
package com.vk.im.ui.components.msg_search.vc

import ui.adapter.delegate.BaseItemAdapter

class SearchPanelBase : BaseItemAdapter(false)
