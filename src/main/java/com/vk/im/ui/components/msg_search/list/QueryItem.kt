/*
 * Search-list item holding a query string and the search mode it belongs to.
 */
package com.vk.im.ui.components.msg_search.list

import com.vk.im.engine.models.SearchMode

internal class QueryItem(val query: String, val mode: SearchMode) : MsgSearchItem
