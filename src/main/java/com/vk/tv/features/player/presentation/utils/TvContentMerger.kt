/*
 * Copies one field from a second piece of content onto the first: either the video referrer or the
 * track code. Each merger's merge reads the field from other only when both items have the same
 * concrete type, and then passes it to apply. Apply builds a copy of the content with the value
 * written in. For a mismatched type or value, both methods return the content unchanged.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.TvPlayableContent
import com.vk.tv.domain.model.media.content.TvClip
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo
import com.vk.tv.domain.model.stats.TvTrackCode

sealed class TvContentMerger {
    abstract fun merge(content: TvContent, other: TvContent): TvContent

    abstract fun apply(content: TvContent, value: Any?): TvContent

    object VideoSourceMerger : TvContentMerger() {
        override fun merge(content: TvContent, other: TvContent): TvContent {
            if (content is TvVideo && other is TvVideo) {
                val otherVideoResource = other.resource as? TvVideoResource
                // If other has no TvVideoResource, the value is null, and apply then returns
                // content unchanged.
                return apply(content, otherVideoResource?.video?.referrer)
            }
            return content
        }

        override fun apply(content: TvContent, value: Any?): TvContent {
            if (content is TvVideo && value is String) {
                val videoResource = (content.resource as? TvVideoResource)?.let { resource ->
                    val videoCopy = resource.video.copy()
                    videoCopy.referrer = value
                    TvVideoResource(videoCopy, resource.trailer)
                } ?: content.resource

                return content.copy(resource = videoResource)
            }
            return content
        }
    }

    /**
     * Handles TvVideo, TvStream and TvClip. The track code is stored both on the content itself
     * and, for video resources, on the video inside the resource.
     */
    object TrackCodeMerger : TvContentMerger() {
        override fun merge(content: TvContent, other: TvContent): TvContent {
            return when {
                content is TvVideo && other is TvVideo -> {
                    val trackCode = other.trackCode
                    apply(content, trackCode)
                }
                content is TvStream && other is TvStream -> {
                    val trackCode = other.trackCode
                    apply(content, trackCode)
                }
                content is TvClip && other is TvClip -> {
                    val trackCode = other.trackCode
                    apply(content, trackCode)
                }
                else -> content
            }
        }

        /**
         * Each branch smart-casts content to one concrete type so that type's copy can be called.
         * A value that is not a TvTrackCode leaves content unchanged.
         */
        override fun apply(content: TvContent, value: Any?): TvContent {
            return when {
                content is TvVideo && value is TvTrackCode -> content.copy(
                    trackCode = value,
                    resource = content.resourceWithTrackCode(value.textOf())
                )
                content is TvStream && value is TvTrackCode -> content.copy(
                    trackCode = value,
                    resource = content.resourceWithTrackCode(value.textOf())
                )
                content is TvClip && value is TvTrackCode -> content.copy(
                    trackCode = value,
                    resource = content.resourceWithTrackCode(value.textOf())
                )
                else -> content
            }
        }

        /**
         * Returns a new resource whose video carries the given track code text, or the original
         * resource when it is not a TvVideoResource.
         */
        fun TvPlayableContent.resourceWithTrackCode(trackCode: String): TvMediaResource {
            val videoResource = resource as? TvVideoResource
            return videoResource?.run {
                val videoCopy = video.copy()
                videoCopy.trackCode = TvTrackCode(trackCode).textOf()
                TvVideoResource(videoCopy, trailer)
            } ?: resource
        }
    }
}
