/*
 * Base type for a media store item, with the fields shared by image and video entries and a
 * serialization hook that each subclass implements.
 */
package com.vk.mediastore.system

import android.net.Uri
import com.vk.core.serialize.Serializer

sealed class MediaStoreEntry(
    open val id: Int,
    open val pathUri: Uri,
    open val dateTaken: Long,
    open val width: Int,
    open val height: Int,
    open val dateModified: Long,
    open val size: Long
) : Serializer.StreamParcelableAdapter() {

    @Volatile
    private var initialized: Boolean = false
    val isInitialized: Boolean
        get() = initialized

    companion object
}
