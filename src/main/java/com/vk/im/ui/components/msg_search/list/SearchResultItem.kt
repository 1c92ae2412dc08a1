/*
 * An open list item that wraps one PeerEntity search result as a MsgSearchItem.
 */
package com.vk.im.ui.components.msg_search.list

import entities.PeerEntity

open class SearchResultItem(val result: PeerEntity) : MsgSearchItem
