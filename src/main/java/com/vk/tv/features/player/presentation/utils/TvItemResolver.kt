/*
 * Resolves player items that carry a custom variant with a video id into playable items. The id is
 * looked up in the catalog repository, and the matching video or stream content is found. Its
 * video file is then turned into a playback URI that replaces the custom variant. Along the way,
 * timeline thumbnails are recorded per item id and caption sets per item tag, in public maps.
 * Items without such a variant are returned unchanged. Repository subscriptions are added to the
 * CompositeDisposable passed as resolver, so disposing it disposes pending lookups.
 */
package com.vk.tv.features.player.presentation.utils

import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.dto.common.VideoFile
import com.vk.dto.common.id.UserId
import com.vk.dratavan.VideoHelper
import com.vk.movika.onevideo.VkVariantsResolver
import com.vk.movika.sdk.player.base.components.PlayerItemResolver
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import kotlin.time.Duration.Companion.seconds
import media.getContentKey
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.tv.repository.TvCatalogRepository
import app.tv.timeline.SegmentTimeline
import app.tv.timeline.TvCaptionSet

class TvItemResolver(
    private val resolver: CompositeDisposable,
    private val cache: TvCatalogRepository
) : PlayerItemResolver {

    /**
     * Keyed by PlayerItem id. An entry is written only when the file has timeline thumbs that
     * convert to a SegmentTimeline.
     */
    val thumbnails = mutableMapOf<String, SegmentTimeline>()
    /**
     * Keyed by PlayerItem tag; the entry is overwritten on every successful resolve.
     */
    val metadata = mutableMapOf<String, TvCaptionSet>()
    /**
     * Maps a media id to a suffix appended to the requested content id. It is empty by default, so
     * ids are requested as they are.
     */
    var qualities: Map<Int, String> = emptyMap()

    private fun resolveFile(
        file: VideoFile?,
        item: PlayerItem,
        itemIndex: Int,
        callback: PlayerItemResolver.Callback,
        playbackKey: String?
    ) {
        if (file == null) {
            callback.onError(NullPointerException("Can not resolve VideoFile"))
        } else {
            val videoSource = VideoHelper.createPlayableSource(file, playbackKey)
            // Without a playable source or URI, the callback gets an error and nothing below runs.
            val uri = videoSource?.playbackSource()?.uri() ?: return callback.onError(UnknownError())

            // Update the current item with resolved source.
            val variants = item.variants.toMutableList()
            // Only the custom variant at itemIndex is replaced, by a DASH variant holding the URI.
            // The other variants and the item's id, tag and duration carry over.
            variants[itemIndex] = PlayerItemVariant(
                "$uri",
                DEFAULT_TYPE
            )

            val resolved = PlayerItem(
                item.id,
                item.tag,
                item.duration,
                variants
            )

            file.timelineThumbs?.let { storyboards ->
                val duration = file.duration.seconds
                storyboards.toThumbsInfo(duration)
                    ?.let { thumbnails[item.id] = it }
            }

            metadata[item.tag] =
                TvCaptionSet(
                    tag = item.tag,
                    key = file.captionKey,
                    various = file.getCaptionVariants()
                )

            callback.onResolve(resolved)
        }
    }

    /**
     * Splits an id such as "-5_42" into owner -5 and media 42. It expects at least two
     * underscore-separated numeric parts.
     */
    fun parseVideoId(videoId: String): Pair<UserId, Int> {
        val parts = videoId.split('_')
        val ownerId = UserId(parts[0].toLong())
        val mediaId = parts[1].toInt()
        return ownerId to mediaId
    }

    override fun resolve(item: PlayerItem, callback: PlayerItemResolver.Callback) {
        val customVariant = item.variants.firstOrNull { it.type == PlayerItemVariant.Type.CUSTOM }

        val videoId = customVariant?.payload?.let { VkVariantsResolver.extractPayloadData(it) }?.id
        // With no custom variant, or a blank id, the item needs no resolution and is returned as
        // it is.
        if (customVariant == null || videoId.isNullOrBlank()) {
            return callback.onResolve(item)
        }

        val itemIndex = item.variants.indexOf(customVariant)

        val (ownerId, mediaId) = parseVideoId(videoId)
        // The requested id carries the quality suffix mapped for this media, if any.
        val contentId = StringBuilder().apply {
            append(videoId)
            // If qualities maps 42 to "hd", the id "-5_42" is requested as "-5_42_hd".
            qualities[mediaId]?.let { append("_$it") }
        }.toString()

        // Only one container is requested, and a repository failure is passed to callback.onError.
        cache.getContainersByIds(listOf(contentId), limit = 1)
            .z(VkExecutors.resultScheduler())
            .H({ container ->
                val content = container
                    .filterByTypes(TvMediaContentType.Videos, TvMediaContentType.Streams)
                    .filterIsInstance<TvPlayableContent>()
                    .firstNotNullOfOrNull { content ->
                        val contentKey = content.getContentKey()
                        // Content is matched against the plain videoId, without the quality
                        // suffix; any content with another key is skipped.
                        if (contentKey == videoId) {
                            content
                        } else {
                            null
                        }
                    }

                // When content matches, its resource is cast to TvVideoResource to reach the
                // VideoFile, and no playback key is passed. When nothing matches, the callback
                // gets UnknownError.
                if (content != null) {
                    resolveFile((content.resource as TvVideoResource).video, item, itemIndex, callback, null)
                } else {
                    callback.onError(UnknownError())
                }
            }, { callback.onError(it) })
            .addTo(resolver)
    }

    private companion object {
        val DEFAULT_TYPE = PlayerItemVariant.Type.DASH
    }
}
