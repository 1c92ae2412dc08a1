/*
 * Function object that maps one bitmap to a map holding that same bitmap under both the
 * display-icon and album-art metadata keys.
 */
package com.vk.dratavan.media_session

import android.graphics.Bitmap
import android.support.v4.media.MediaMetadataCompat

object BitmapToArtworkMap : (Bitmap) -> Map<String, Bitmap> {
    override fun invoke(bitmap: Bitmap): Map<String, Bitmap> = mapOf(
        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON to bitmap,
        MediaMetadataCompat.METADATA_KEY_ALBUM_ART to bitmap
    )
}
