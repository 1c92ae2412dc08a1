/*
 * Marker type for items in the message search lists; it adds nothing to DelegateItem.
 */
package com.vk.im.ui.components.msg_search.list

import ui.adapter.delegate.DelegateItem

interface MsgSearchItem : DelegateItem
