/*
 * Maps each error in the stream to a reload Single from RetryOnBadFileFunction and flattens them
 * together. A failed or refused reload therefore surfaces as an error in the returned publisher.
 */
package com.vk.dratavan.autoplay

import com.vk.dto.common.VideoFile
import org.reactivestreams.Publisher
import io.reactivex.rxjava3.core.Flowable

/**
 * Maps the error to reload the file
 */
class RetryOnErrorMapper(
    private val reloadWithError: Boolean,
    private val autoPlay: VideoAutoPlay,
    private val videoFile: VideoFile
) : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(errors: Flowable<Throwable>): Publisher<*> {
        return errors.flatMapSingle(RetryOnBadFileFunction(reloadWithError, autoPlay, videoFile)::invoke)
    }
}
