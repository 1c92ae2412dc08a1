package com.vk.im.ui.components.msg_search.view

/**
 * Create contact item
 *
 * @param phone contact's phone to create contact for
 */
data class CreateContactItem(val phone: String) : SearchItem
