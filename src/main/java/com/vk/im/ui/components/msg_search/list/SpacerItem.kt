/*
 * Stateless singleton item; the one shared instance stands in for every spacer row.
 */
package com.vk.im.ui.components.msg_search.list

internal object SpacerItem : MsgSearchItem
