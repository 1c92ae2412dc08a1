/*
 * Builds a video subtitle line from the view count, the API subtitle and the relative time.
 */
package com.vk.tv.utils

import android.content.Context
import com.vk.core.extensions.quantityString
import com.vk.tv.R
import com.vk.tv.ui.media.adapter.VideosAdapterItem

/**
 * Форматирует заголовки видео
 */
object VideoTitleFormatter {

    /**
     * Форматирует подзаголовок
     * @param video видео
     * @param context контекст
     */
    fun formatSubtitle(video: VideosAdapterItem.Video, context: Context): String {
        // The plural form uses the count capped at 1000, while the number shown is the
        // preformatted count.
        var subtitle = "${video.countViewsFormatted} ${context.quantityString(
            R.plurals.counter_views,
            video.countViews.coerceAtMost(1000)
        )}"

        // A non-empty API subtitle replaces everything; otherwise a non-empty timeAgo is appended
        // after " · ".
        when {
            !video.video.subtitle.isNullOrEmpty() -> subtitle = video.video.subtitle.orEmpty()
            video.timeAgo.isNotEmpty() -> subtitle = "$subtitle \u00b7 ${video.timeAgo}"
        }

        return subtitle
    }

}
