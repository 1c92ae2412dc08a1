/*
 * Resolves a player item that has a custom variant. The video id is read from that variant's
 * payload, the matching video is loaded from the content repository, and a resolved URI replaces
 * the custom variant with a DASH variant at the same index. Items without a custom variant or a
 * readable id are passed back unchanged. Results and failures reach the caller only through the
 * callback, and the load's subscription is added to the supplied disposables.
 */
package com.vk.tv.features.player.presentation.utils

import app.tv.TvContentRepository
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.addTo
import com.vk.dto.common.VideoFile
import com.vk.dratavan.DrataVanHelper
import com.vk.movika.onevideo.VkVariantsResolver
import com.vk.movika.sdk.player.base.components.PlayerItemResolver
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import com.vk.tv.data.common.TvVideoResource
import com.vk.tv.domain.model.media.TvMediaContentType
import com.vk.tv.domain.model.media.TvPlayableContent
import o80.b_2

/**
 * Replaces the custom variant of a [PlayerItem] with a DASH variant whose URL is taken
 * from the matching loaded video.
 */
class DashPlayerItemResolver(
    private val disposables: b_2,
    private val videoService: TvContentRepository,
    private val playerId: String,
) : PlayerItemResolver {

    override fun resolve(item: PlayerItem, callback: PlayerItemResolver.Callback) {
        // Only the first variant of type CUSTOM is considered, and any other variants are kept as
        // they are.
        val variant = item.variants.find { it.type == PlayerItemVariant.Type.CUSTOM }
        val videoId = variant?.payload?.let {
            VkVariantsResolver.extractPayloadData(it)?.let { data ->
                data.id
            }
        }
        // Without a custom variant or an id there is nothing to resolve, so the item is handed
        // back as it is.
        if (variant == null || videoId == null) {
            callback.onResolve(item)
            return
        }

        // The index is taken before the load starts, so the replacement goes into the same slot of
        // the variants list.
        val variantIndex = item.variants.indexOf(variant)
        val onResult = videoService
            .getContainersByIds(listOf(videoId), 1)
            .x(VkExecutors.mainScheduler())
            .E(
                { result ->
                    val currentContent = result
                        .getMedia(TvMediaContentType.Videos, TvMediaContentType.Streams)
                        .filterIsInstance<TvPlayableContent>()
                        .firstOrNull {
                            // The result may hold both videos and streams, and the entry whose
                            // resource id equals the payload id is chosen; when none matches,
                            // onError is called.
                            it.resource.id == videoId
                        }
                    if (currentContent != null) {
                        applyResolvedUrl(
                            file = (currentContent.resource as TvVideoResource).video,
                            item = item,
                            variantIndex = variantIndex,
                            callback = callback,
                            playerId = playerId
                        )
                    } else {
                        callback.onError(UnknownError())
                    }
                },
                { callback.onError(it) }
            )

        // Tying the subscription to the disposables lets their owner cancel a pending load.
        onResult.addTo(disposables)
    }

    private fun applyResolvedUrl(
        file: VideoFile?,
        item: PlayerItem,
        variantIndex: Int,
        callback: PlayerItemResolver.Callback,
        playerId: String,
    ) {
        val resolvedVideo = DrataVanHelper.resolveVideo(file ?: return, 0L, playerId)
        // The resolved source URI becomes the new variant's URL, and a missing URI is reported
        // through onError instead of resolving.
        val resolvedUri = resolvedVideo?.source?.uri ?: run { callback.onError(UnknownError()); return }

        val updatedVariants = item.variants.toMutableList().apply {
            set(
                index = variantIndex,
                element = PlayerItemVariant(
                    resolvedUri.toString(),
                    DASH_VARIANT_TYPE
                )
            )
        }
        // A new PlayerItem keeps the id, tag and duration and takes the updated variants list.
        callback.onResolve(
            PlayerItem(
                id = item.id,
                tag = item.tag,
                duration = item.duration,
                variants = updatedVariants
            )
        )
    }

    companion object {
        private val DASH_VARIANT_TYPE = PlayerItemVariant.Type.DASH
    }
}
