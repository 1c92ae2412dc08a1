/*
 * Holds media session metadata as string, long and bitmap maps keyed by MediaMetadataCompat keys,
 * with getters for title, subtitle and artwork.
 */
package com.vk.dratavan.media_session

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat

data class VideoMediaMetadata(val strings: Map<String, String>, val longs: Map<String, Long>, val bitmaps: Map<String, Bitmap>) {
    /**
     * Prefers the display icon bitmap and falls back to album art; it is null when neither key is
     * present.
     */
    val artwork: Bitmap?
        get() {
            return when {
                bitmaps[MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON] != null -> {
                    bitmaps[MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON]
                }
                else -> {
                    bitmaps[MediaMetadataCompat.METADATA_KEY_ALBUM_ART]
                }
            }
        }
    val subtitle: String? get() = strings[MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE]
    val title: String? get() = strings[MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE]

}
