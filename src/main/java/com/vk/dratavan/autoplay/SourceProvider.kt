/*
 * Ignores its Boolean argument and always returns the same captured Single instance, so the flag
 * has no effect on which source callers get.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile

internal class SourceProvider(private val source: io.reactivex.rxjava3.core.Single<VideoFile>) : (Boolean) -> io.reactivex.rxjava3.core.SingleSource<out VideoFile> {
    override fun invoke(p1: Boolean): io.reactivex.rxjava3.core.SingleSource<out VideoFile> = source
}
