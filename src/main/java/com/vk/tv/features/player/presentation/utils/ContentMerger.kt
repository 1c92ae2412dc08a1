/*
 * Merges two content items with the same id by applying a chosen strategy, and falls back to the
 * first item when the ids differ or the strategy throws. The one strategy shown copies the other
 * item's trackCode onto a video or a stream. When the receiver's resource is a TvVideoResource, it
 * also writes the text form of that trackCode into a copy of the nested video and keeps the
 * trailer.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvContent
import com.vk.tv.domain.model.media.TvMediaResource
import com.vk.tv.domain.model.media.content.TvStream
import com.vk.tv.domain.model.media.content.TvVideo

object ContentMerger {
    fun merge(receiver: TvContent, other: TvContent, strategy: ContentMergeStrategy): TvContent {
        // Different ids mean unrelated content, so the receiver is returned without calling the
        // strategy.
        if (receiver.id != other.id) {
            return receiver
        }
        return runCatching {
            strategy.merge(receiver, other)
        }.getOrElse {
            // if failed to merge return receiver
            receiver
        }
    }

    sealed class ContentMergeStrategy {
        abstract fun merge(receiver: TvContent, other: TvContent): TvContent

        object TrackCodeMergeStrategy : ContentMergeStrategy() {
            override fun merge(receiver: TvContent, other: TvContent): TvContent {
                return when {
                    receiver is TvVideo && other is TvVideo -> {
                        with(receiver) {
                            copy(
                                trackCode = other.trackCode,
                                resource = if (resource is TvVideoResource) {
                                    // trackCode is assigned on the result of copy(), not on the
                                    // receiver's own video object, and the rebuilt TvVideoResource
                                    // keeps the original trailer.
                                    val newVideoMin =
                                        (resource as TvVideoResource).video.copy()
                                    newVideoMin.trackCode =
                                        other.trackCode?.textOf()
                                    TvVideoResource(newVideoMin, (resource as TvVideoResource).trailer)
                                } else {
                                    resource
                                }
                            )
                        }
                    }

                    // Streams go through the same steps as videos, while a mixed pair such as a
                    // video and a stream falls to the else branch and returns the receiver.
                    receiver is TvStream && other is TvStream -> {
                        with(receiver) {
                            copy(
                                trackCode = other.trackCode,
                                resource = if (resource is TvVideoResource) {
                                    val newVideoMin =
                                        (resource as TvVideoResource).video.copy()
                                    newVideoMin.trackCode =
                                        other.trackCode?.textOf()
                                    TvVideoResource(newVideoMin, (resource as TvVideoResource).trailer)
                                } else {
                                    resource
                                }
                            )
                        }
                    }

                    else -> receiver
                }
            }
        }
    }
}
