package com.vk.movika.sdk.player.base

import com.vk.movika.sdk.base.model.Chapter
import com.vk.movika.sdk.base.ui.VideoLookup
import com.vk.movika.sdk.base.utils.VideoVariantExtKt
import com.vk.movika.sdk.player.base.model.PlayerItem
import com.vk.movika.sdk.player.base.model.PlayerItemVariant

/**
 * Builds the player item of a chapter from its video: the item is tagged with the chapter id, so a
 * played item leads back to its chapter.
 */
class PlayerItemMapper(private val videoLookup: VideoLookup) {

    /**
     * Throws when the manifest has no video for the chapter.
     */
    fun toPlayerItem(chapter: Chapter): PlayerItem {
        val video = videoLookup.findVideo(chapter.videoId)
            ?: throw IllegalArgumentException("No video ${chapter.videoId} for chapter ${chapter.id}")
        return PlayerItem(
            id = video.id,
            tag = chapter.id,
            duration = video.duration,
            variants = video.variants.map { variant ->
                PlayerItemVariant(
                    url = variant.url,
                    type = VideoVariantExtKt.toPlayerItemVariantType(variant.type),
                    standard = variant.standard,
                    resolution = variant.resolution,
                    payload = variant.payload,
                )
            },
        )
    }
}
