package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile

internal class SourceProvider(private val source: eh0.u_2<VideoFile>) : (Boolean) -> eh0.y_2<out VideoFile> {
    /**
     * The flag is ignored; every call returns the same captured source.
     */
    override fun invoke(p1: Boolean): eh0.y_2<out VideoFile> = source
}
