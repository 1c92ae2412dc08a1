/*
 * Adapts TimelineThumbs to TimelineThumbsSource by reading each sprite field and the URL list once
 * at construction, turning the URLs into a string list.
 */
package com.vk.dratavan.ui

import com.vk.core.extensions.toStringList
import com.vk.dto.common.TimelineThumbs
import controls.TimelineThumbsSource

internal class TimelineThumbsInfo(thumbs: TimelineThumbs) : TimelineThumbsSource {
    override val spriteCount: Int = thumbs.spriteCount
    override val spriteColumns: Int = thumbs.spriteColumns
    override val spriteRows: Int = thumbs.spriteRows
    override val spriteWidth: Int = thumbs.spriteWidth
    override val spriteHeight: Int = thumbs.spriteHeight
    override val spriteInterval: Int = thumbs.spriteInterval
    override val hasThumbs: Boolean = thumbs.hasThumbs
    override val urls: List<String> = thumbs.urls.toStringList()
}
