package com.vk.im.ui.components.msg_search.view

import app.search.result.SearchResultItem
import com.vk.im.engine.models.ProfilesSimpleInfo
import com.vk.im.engine.models.dialogs.Dialog

/**
 * A collection of search dialogs and selection state
 *
 * @param dialogs searched dialogs
 * @param selection selected dialogs
 * @param profiles users and groups avatars
 */
class SearchResults(
    val dialogs: List<SearchResultItem<Dialog>>,
    val selection: Map<Long, Boolean>,
    val profiles: ProfilesSimpleInfo
) : SearchItem
