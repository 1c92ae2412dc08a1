/*
 * Handles errors in a chain that produces a video file with its source. A BadVideoFileException
 * becomes a reload of the held file when reloading is allowed. Every other case re-emits the same
 * error.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import com.vk.dratavan.exceptions.BadVideoFileException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

/**
 * Reloads the file on [BadVideoFileException] if [reloadWithError] is set, else passes the error on
 */
class RetryOnBadFileFunction(
    private val reloadWithError: Boolean,
    private val autoPlay: VideoAutoPlay,
    private val videoFile: VideoFile
) : (Throwable) -> SingleSource<out VideoAutoPlay.VideoFileWithSource> {
    override fun invoke(error: Throwable): SingleSource<out VideoAutoPlay.VideoFileWithSource> {
        return if (error is BadVideoFileException && reloadWithError) {
            // Counts this retry toward the reload count and does not treat the URL as expired.
            autoPlay.reloadVideoFile(videoFile, increaseReloadCount = true, urlIsExpired = false)
        } else {
            Single.error(error)
        }
    }
}
