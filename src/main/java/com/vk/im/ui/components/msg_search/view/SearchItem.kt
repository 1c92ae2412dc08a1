package com.vk.im.ui.components.msg_search.view

/**
 * An entry of the search results list.
 */
interface SearchItem
