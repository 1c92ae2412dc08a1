/*
 * Declares an abstract widget kind of news entry, adding no members.
 */
package com.vk.dto.newsfeed.entries.widget

import com.vk.dto.newsfeed.entries.NewsEntry

abstract class Widget : NewsEntry()
