/*
 * Builds media session metadata for an autoplay controller and picks one of three layouts by
 * state. A completed video gets only a fixed title, a loaded video gets title and subtitle, and
 * any other state also gets the duration. The artwork map puts the same bitmap under both the
 * display icon and the album art keys, taken from the video image picked for a 100 dp width.
 * buildMetadata looks the artwork up through loadArtworkMap, while getMetadataAsync tries that
 * lookup first and otherwise loads the bitmap from its URL.
 */
package com.vk.dratavan.media_session

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_ALBUM_ART
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_DURATION
import app.image.ImageLoader
import com.vk.core.concurrent.ThreadPools
import com.vk.core.extensions.dpToPx
import com.vk.dratavan.R
import com.vk.dratavan.autoplay.AutoPlayController
import io.reactivex.rxjava3.core.Single

class MediaMetadataProvider(private val context: Context) {
    
    fun buildMetadata(autoPlay: AutoPlayController): VideoMediaMetadata {
        return when {
            // The checks run in order, so a completed controller gets title-only metadata even
            // when isVideoLoaded is also true.
            autoPlay.isCompleted -> buildTitleMetadata(autoPlay, loadArtworkMap(autoPlay))
            autoPlay.isVideoLoaded -> buildPartialMetadata(autoPlay, loadArtworkMap(autoPlay))
            else -> buildFullMetadata(autoPlay, loadArtworkMap(autoPlay))
        }
    }
    
    /**
     * Makes the same three-way choice as buildMetadata, evaluated on the artwork loadArtworkAsync
     * delivers, in a chain given the main looper scheduler.
     */
    fun getMetadataAsync(autoPlay: AutoPlayController): Single<VideoMediaMetadata> {
        return loadArtworkAsync(autoPlay)
            .A(ThreadPools.getMainLooperScheduler())
            .y { artwork ->
                when {
                    autoPlay.isCompleted -> buildTitleMetadata(autoPlay, artwork)
                    autoPlay.isVideoLoaded -> buildPartialMetadata(autoPlay, artwork)
                    else -> buildFullMetadata(autoPlay, artwork)
                }
            }
    }
    
    private fun loadArtworkAsync(autoPlay: AutoPlayController): Single<Map<String, Bitmap>> =
        Single.e { loadArtworkSingle(autoPlay) }
    
    /**
     * Order of preference: a non-empty map from loadArtworkMap, then an empty map when the image
     * has no URL for that width, then a load from the URL mapped through ArtworkMapper.
     */
    private fun loadArtworkSingle(autoPlay: AutoPlayController): Single<Map<String, Bitmap>> {
        val artworkMapFromCache = loadArtworkMap(autoPlay)
        val url = autoPlay.videoFile.image.getImageByWidth(100.dpToPx(), true)?.url
        return when {
            artworkMapFromCache.isNotEmpty() -> Single.x(artworkMapFromCache)
            url == null -> Single.x(emptyMap())
            else -> ImageLoader
                .loadBitmapObservable(Uri.parse(url))
                .s0(ArtworkMapper)
                .L0(emptyMap())
                .D(emptyMap())
        }
    }
    
    /**
     * A null bitmap from ImageLoader.loadBitmap gives an empty map; otherwise both artwork keys
     * point to the one bitmap.
     */
    private fun loadArtworkMap(autoPlay: AutoPlayController): Map<String, Bitmap> =
        ImageLoader.loadBitmap(autoPlay.videoFile.image.getImageByWidth(100.dpToPx(), true)?.url)
            ?.let { artwork ->
                mapOf(
                    METADATA_KEY_DISPLAY_ICON to artwork,
                    METADATA_KEY_ALBUM_ART to artwork
                )
            }
            ?: emptyMap()
    
    private fun buildDurationMap(autoPlay: AutoPlayController): Map<String, Long> {
        return mapOf(METADATA_KEY_DURATION to autoPlay.duration)
    }
    
    /**
     * Shows the app's fixed video title string instead of the file's own title, and carries no
     * duration.
     */
    private fun buildTitleMetadata(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>): VideoMediaMetadata {
        return VideoMediaMetadata(
                strings = mapOf(METADATA_KEY_DISPLAY_TITLE to context.getString(R.string.vk_video_title)),
                longs = emptyMap(),
                bitmaps = artwork
        )
    }
    
    private fun buildFullMetadata(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>) =
        VideoMediaMetadata(
                strings = buildTextMap(autoPlay),
                longs = buildDurationMap(autoPlay),
                bitmaps = artwork
        )
    
    private fun buildPartialMetadata(autoPlay: AutoPlayController, artwork: Map<String, Bitmap>) =
        VideoMediaMetadata(
                strings = buildTextMap(autoPlay),
                longs = emptyMap(),
                bitmaps = artwork
        )
    
    /**
     * A subtitle appears only together with a title. A title alone gives one entry, and a missing
     * title gives an empty map even when a subtitle exists.
     */
    private fun buildTextMap(autoPlay: AutoPlayController): Map<String, String> {
        val file = autoPlay.videoFile
        val title = file.title
        val subtitle = file.subtitle
        return when {
            title != null && subtitle != null -> mapOf(
                    METADATA_KEY_DISPLAY_TITLE to title,
                    METADATA_KEY_DISPLAY_SUBTITLE to subtitle
            )
            title != null -> mapOf(
                    METADATA_KEY_DISPLAY_TITLE to title
            )
            else -> emptyMap()
        }
    }
    
    private object ArtworkMapper : (Bitmap) -> Map<String, Bitmap> {
        override fun invoke(artwork: Bitmap): Map<String, Bitmap> {
            return mapOf(
                    METADATA_KEY_DISPLAY_ICON to artwork,
                    METADATA_KEY_ALBUM_ART to artwork
            )
        }
    }
}
