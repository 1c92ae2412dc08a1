package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import org.reactivestreams.Publisher as a_2
import io.reactivex.rxjava3.core.Flowable as g_2

/**
 * Maps the error to reload the file
 */
class RetryOnErrorMapper(
    private val reloadWithError: Boolean,
    private val autoPlay: VideoAutoPlay,
    private val videoFile: VideoFile
) : (g_2<Throwable>) -> a_2<*> {
    override fun invoke(errors: g_2<Throwable>): a_2<*> {
        // Each call builds a new RetryOnBadFileFunction sharing this mapper's flag, autoPlay and
        // file.
        return errors.flatMapSingle(RetryOnBadFileFunction(reloadWithError, autoPlay, videoFile)::invoke)
    }
}
