/*
 * Stateless singleton item; the one shared instance serves every occurrence in a list.
 */
package com.vk.im.ui.components.msg_search.list

internal object DividerItem : MsgSearchItem
