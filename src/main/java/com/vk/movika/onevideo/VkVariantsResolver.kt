/*
 * Resolves a PlayerItem asynchronously in the given scope by replacing its first CUSTOM variant
 * with a DASH one. The variant's JSON payload is decoded into a Payload, and its id is passed to
 * repository.getDash. The dashSep URL from the files of the first returned item becomes the new
 * variant. When any of these is missing, the item is passed back unchanged.
 */
package com.vk.movika.onevideo

import com.vk.movika.onevideo.api.models.Payload
import com.vk.movika.sdk.player.base.components.PlayerItemResolver
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/**
 * Dynamic [PlayerItem] variants resolver based on OneVideo.
 *
 * @param repository
 *     Content repository.
 * @param scope
 *     Coroutine scope in which variants are resolved.
 */
internal class VkVariantsResolver(private val repository: EpisodeResolver, private val scope: CoroutineScope) : PlayerItemResolver {

    companion object {
        /**
         * Type given to every variant built from a resolved URL.
         */
        val defaultType = PlayerItemVariant.Type.DASH

        /** Get payload of variant as string and extract useful data from it. */
        fun extractPayloadData(payload: String): Payload = Json.decodeFromString(Payload.serializer(), payload)
    }

    override fun resolve(item: PlayerItem, callback: PlayerItemResolver.Callback) {
        scope.launch {
            val variant = item.variants
                .firstOrNull { it.type == PlayerItemVariant.Type.CUSTOM }
            val fileId = variant?.payload?.let { extractPayloadData(it) }?.id
            if (variant != null && fileId != null) {
                // indexOf finds the same slot that firstOrNull picked, since any equal earlier
                // element would also be CUSTOM.
                val variantIndex = item.variants.indexOf(variant)
                val result = repository.getDash(fileId)
                val updatedVideo = result.response?.items
                    ?.firstOrNull()
                    ?.files

                val dashUrl = updatedVideo?.dashSep

                if (dashUrl != null) {
                    val mutableVariants = item.variants.toMutableList()

                    // The replacement keeps its position and the other variants, so [A, CUSTOM]
                    // becomes [A, DASH variant]. The id, tag and duration are copied.
                    mutableVariants[variantIndex] = PlayerItemVariant(dashUrl, defaultType)
                    callback.onResolve(PlayerItem(item.id, item.tag, item.duration, mutableVariants))
                } else {
                    callback.onResolve(item)
                }
            } else {
                callback.onResolve(item)
            }
        }.start()
    }
}
