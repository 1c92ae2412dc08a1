/*
 * Builds VideoMediaMetadata snapshots for a media session from an AutoPlayController's current
 * state. Every snapshot takes one of three shapes, chosen by the same rule: fullscreen gives only
 * a fixed default title, visible gives title and subtitle, and otherwise duration is added.
 * Artwork comes from the image cache for an image size of 100dp. createMetadata uses only that
 * cache, while createMetadataSingle falls back to downloading the image and uses empty artwork if
 * the download fails.
 */
package com.vk.dratavan.media_session

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.dpToPxInt
import com.vk.imageloader.ImageUrls
import com.vk.dratavan.StringResources
import com.vk.dratavan.autoplay.AutoPlayController
import reactive.AsyncValue

/**
 * Factory for creating immutable media session metadata snapshots.
 */
internal class MediaMetadataFactory(
    private val context: Context
) {

    /**
     * Create metadata for the current video using the cached artwork.
     */
    fun createMetadata(videoAutoPlay: AutoPlayController): VideoMediaMetadata {
        // Fullscreen is checked first, so a controller that is both fullscreen and visible gets
        // title-only metadata. For example, fullscreen=false with visible=true drops duration, and
        // false/false includes it.
        return when {
            videoAutoPlay.isFullscreen -> createTitleOnlyMetadata(videoAutoPlay, createArtworkMap(videoAutoPlay))
            videoAutoPlay.isVisible -> createMetadataWithoutDuration(videoAutoPlay, createArtworkMap(videoAutoPlay))
            else -> createFullMetadata(videoAutoPlay, createArtworkMap(videoAutoPlay))
        }
    }

    /**
     * Asynchronously create metadata, loading artwork by URL if it is not cached.
     */
    fun createMetadataSingle(videoAutoPlay: AutoPlayController): AsyncValue<VideoMediaMetadata> {
        // The fullscreen and visible flags are read inside map on VkExecutors.scheduler() after
        // the artwork resolves, not at call time.
        return loadArtworkSource(videoAutoPlay)
            .observeOn(VkExecutors.scheduler())
            .map { bitmapsMap ->
                when {
                    videoAutoPlay.isFullscreen -> createTitleOnlyMetadata(videoAutoPlay, bitmapsMap)
                    videoAutoPlay.isVisible -> createMetadataWithoutDuration(videoAutoPlay, bitmapsMap)
                    else -> createFullMetadata(videoAutoPlay, bitmapsMap)
                }
            }
    }

    /**
     * Deferred so that the cache lookup and URL choice happen on each subscription rather than
     * when the value is built.
     */
    private fun loadArtworkSource(videoAutoPlay: AutoPlayController): AsyncValue<Map<String, Bitmap>> = AsyncValue.defer {
        val cachedArtworkMap = createArtworkMap(videoAutoPlay)
        val artworkUrl = videoAutoPlay.videoFile.image.sizeFor(dpToPxInt(100), true)?.url

        when {
            // A cache hit skips the network. With no URL for that size, the artwork stays empty.
            cachedArtworkMap.isNotEmpty() -> AsyncValue.just(cachedArtworkMap)
            artworkUrl == null -> AsyncValue.just(emptyMap())
            else -> {
                // A failed or empty download becomes an empty map, so metadata is still produced
                // without artwork.
                ImageUrls.loadBitmap(Uri.parse(artworkUrl))
                    .map(BitmapToArtworkMap)
                    .onErrorReturnItem(emptyMap())
                    .defaultIfEmpty(emptyMap())
            }
        }
    }

    /**
     * Create artwork metadata map.
     */
    private fun createArtworkMap(videoAutoPlay: AutoPlayController): Map<String, Bitmap> {
        val artwork = videoAutoPlay.videoFile
        val artwordBitmap = ImageUrls.getCachedBitmap(artwork.image.sizeFor(dpToPxInt(100), true)?.url)

        return if (artwordBitmap != null) {
            // The same bitmap is stored under both the display-icon and album-art keys.
            mapOf(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON to artwordBitmap,
                MediaMetadataCompat.METADATA_KEY_ALBUM_ART to artwordBitmap
            )
        } else {
            emptyMap()
        }
    }

    /**
     * Create duration metadata map.
     */
    private fun createDurationMap(videoAutoPlay: AutoPlayController): Map<String, Long> {
        // Duration is taken from the controller as-is, with no unit conversion.
        return mapOf(MediaMetadataCompat.METADATA_KEY_DURATION to videoAutoPlay.duration)
    }

    /**
     * Metadata for fullscreen mode - title only.
     */
    private fun createTitleOnlyMetadata(
        videoAutoPlay: AutoPlayController,
        bitmaps: Map<String, Bitmap>
    ) = VideoMediaMetadata(
        strings = mapOf(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to context.getString(StringResources.defaultTitle)),
        longs = emptyMap(),
        bitmaps = bitmaps
    )

    /**
     * Metadata for full mode - title, subtitle, duration.
     */
    private fun createFullMetadata(
        videoAutoPlay: AutoPlayController,
        bitmaps: Map<String, Bitmap>
    ) = VideoMediaMetadata(
        strings = createStringMap(videoAutoPlay),
        longs = createDurationMap(videoAutoPlay),
        bitmaps = bitmaps
    )

    /**
     * Metadata for visible but not fullscreen - title, subtitle without duration.
     */
    private fun createMetadataWithoutDuration(
        videoAutoPlay: AutoPlayController,
        bitmaps: Map<String, Bitmap>
    ) = VideoMediaMetadata(
        strings = createStringMap(videoAutoPlay),
        longs = emptyMap(),
        bitmaps = bitmaps
    )

    /**
     * Create string metadata map (title and subtitle).
     */
    private fun createStringMap(videoAutoPlay: AutoPlayController): Map<String, String> {
        val artwork = videoAutoPlay.videoFile
        // Subtitle is only included together with a title; a video with a subtitle but no title
        // yields an empty map.
        return when {
            artwork.title != null && artwork.subtitle != null -> {
                mapOf(
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to artwork.title,
                    MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE to artwork.subtitle
                )
            }
            artwork.title != null -> {
                mapOf(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to artwork.title)
            }
            else -> emptyMap()
        }
    }

}
