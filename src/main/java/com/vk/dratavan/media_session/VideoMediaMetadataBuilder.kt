/*
 * Builds VideoMediaMetadata, made of text, duration and artwork maps, for a media session from an
 * AutoPlayController. buildMetadata loads the artwork on the calling thread. observeMetadata
 * instead fills each item from artwork emitted by fetchArtworkObservable. Both choose the same
 * shape: casting gets a fixed title from resources and no duration, autoplay gets the video texts
 * without duration, and any other case gets texts plus duration. Artwork is one bitmap under both
 * the display-icon and album-art keys, or an empty map.
 */
package com.vk.dratavan.media_session

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import com.vk.core.concurrent.VkExecutors
import com.vk.core.extensions.SizeUtils
import com.vk.dratavan.VideoResConstants
import com.vk.dratavan.autoplay.AutoPlayController
import image.UrlUtils
import io.reactivex.rxjava3.core.Observable

class VideoMediaMetadataBuilder(private val context: Context) {

    fun buildMetadata(autoPlay: AutoPlayController): VideoMediaMetadata {
        val artwork = buildArtworkMap(autoPlay)
        // The artwork is built before the branch is chosen, so the bitmap is loaded even when
        // casting.
        return when {
            autoPlay.isCastingEnabled() -> buildTitleOnly(autoPlay, artwork)
            autoPlay.isAutoPlay() -> buildWithoutDuration(autoPlay, artwork)
            else -> buildFull(autoPlay, artwork)
        }
    }

    fun observeMetadata(autoPlay: AutoPlayController): Observable<VideoMediaMetadata> {
        return fetchArtworkObservable(autoPlay)
            .x(VkExecutors.mainScheduler())
            .w { artwork ->
                when {
                    autoPlay.isCastingEnabled() -> buildTitleOnly(autoPlay, artwork)
                    autoPlay.isAutoPlay() -> buildWithoutDuration(autoPlay, artwork)
                    else -> buildFull(autoPlay, artwork)
                }
            }
    }

    fun fetchArtworkObservable(autoPlay: AutoPlayController): Observable<Map<String, Bitmap>> {
        return Observable.g { fetchArtwork(autoPlay) }
    }

    fun buildArtworkMap(autoPlay: AutoPlayController): Map<String, Bitmap> {
        val thumbUrl = autoPlay.video.image.findImage(SizeUtils.dp(100), true)?.url
        // A missing URL or a failed bitmap load gives an empty map, not null. fetchArtwork checks
        // for this to decide on a second attempt.
        val bitmap = UrlUtils.loadBitmap(thumbUrl) ?: return emptyMap()
        return mapOf(
            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON to bitmap,
            MediaMetadataCompat.METADATA_KEY_ALBUM_ART to bitmap
        )
    }

    /**
     * First tries the direct load. If that is empty, a null URL yields an empty map. Otherwise the
     * same 100 dp URL is loaded as a stream and mapped through BitmapToArtworkMap, with emptyMap
     * passed to both trailing operators.
     */
    private fun fetchArtwork(autoPlay: AutoPlayController): Observable<Map<String, Bitmap>> {
        val artwork = buildArtworkMap(autoPlay)
        val imageUrl = autoPlay.video.image.findImage(SizeUtils.dp(100), true)?.url
        return when {
            artwork.isNotEmpty() -> Observable.v(artwork)
            imageUrl == null -> Observable.v(emptyMap())
            else -> UrlUtils.loadImageFlow(Uri.parse(imageUrl))
                .h0(BitmapToArtworkMap)
                .y0(emptyMap())
                .z(emptyMap())
        }
    }

    fun buildDurationMap(autoPlay: AutoPlayController): Map<String, Long> {
        return mapOf(MediaMetadataCompat.METADATA_KEY_DURATION to autoPlay.duration)
    }

    fun buildTextMap(autoPlay: AutoPlayController): Map<String, String> {
        val title = autoPlay.video.title
        val subtitle = autoPlay.video.subtitle
        return when {
            // A subtitle is kept only together with a title. A subtitle alone gives an empty map,
            // the same as having no text.
            title != null && subtitle != null -> mapOf(
                MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to title,
                MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE to subtitle
            )

            title != null -> mapOf(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to title)
            else -> emptyMap()
        }
    }

    /**
     * The title comes from a string resource rather than the video, and no duration is set.
     */
    private fun buildTitleOnly(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>): VideoMediaMetadata {
        return VideoMediaMetadata(
            strings = mapOf(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE to context.getString(VideoResConstants.castingTitle)),
            longs = emptyMap(),
            bitmaps = artwork
        )
    }

    private fun buildFull(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>): VideoMediaMetadata {
        return VideoMediaMetadata(
            strings = buildTextMap(autoPlay),
            longs = buildDurationMap(autoPlay),
            bitmaps = artwork
        )
    }

    /**
     * Same texts as buildFull, but the longs map stays empty, so no duration reaches the session.
     */
    private fun buildWithoutDuration(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>): VideoMediaMetadata {
        return VideoMediaMetadata(
            strings = buildTextMap(autoPlay),
            longs = emptyMap(),
            bitmaps = artwork
        )
    }

}
