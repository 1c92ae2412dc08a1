/*
 * Builds the video player pool on first read, with the application context.
 */
package com.vk.tv.di.component

import com.vk.core.util.AppContextHolder
import com.vk.tv.utils.VideoPlayerPool

internal class UtilsComponentImpl : UtilsComponent {

    override val utils: VideoPlayerPool by lazy {
        VideoPlayerPool(
            3,
            AppContextHolder.applicationContext!!,
            true
        )
    }

    companion object;
}
