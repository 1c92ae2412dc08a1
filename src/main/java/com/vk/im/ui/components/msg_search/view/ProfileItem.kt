package com.vk.im.ui.components.msg_search.view

import app.entity.UserBase
import app.search.result.SearchResultItem

/**
 * Profile item to be used in search results
 *
 * @param profileRequest profile with its logging info
 */
class ProfileItem(val profileRequest: SearchResultItem<UserBase>) : SearchItem
