/*
 * Lists the platform media store content URIs for images and videos, external before internal, and
 * joins them with the image URIs first.
 */
package com.vk.mediastore.system

import android.net.Uri
import android.provider.MediaStore

object MediaStoreUris {
    val imageUris = listOf(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Images.Media.INTERNAL_CONTENT_URI
    )

    val videoUris = listOf(
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
        MediaStore.Video.Media.INTERNAL_CONTENT_URI
    )

    val allUris: List<Uri> = imageUris + videoUris
}
