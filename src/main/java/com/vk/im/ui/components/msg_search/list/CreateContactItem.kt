/*
 * Search-list row carrying a phone number for the create-contact entry.
 */
package com.vk.im.ui.components.msg_search.list

data class CreateContactItem(
    val phone: String
) : MsgSearchItem
