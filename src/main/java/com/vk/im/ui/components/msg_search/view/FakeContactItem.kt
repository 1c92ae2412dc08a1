package com.vk.im.ui.components.msg_search.view

/**
 * Phone number for a fake contact
 *
 * @param phone phone to search for
 */
data class FakeContactItem(val phone: String) : SearchItem
