package com.vk.im.ui.components.msg_search.view

import app.entity.UserBase
import app.search.result.SearchResultItem

/**
 * Single profile item in search results
 *
 * @param profileSource profile with its logging info
 */
open class ProfileSearchItem(val profileSource: SearchResultItem<out UserBase>) : SearchItem
