/*
 * A video item in the media store with its duration, written to a Serializer stream by serializeTo
 * and rebuilt from it by CREATOR. The two must agree on field order and types, because the stream
 * has no field names.
 */
package com.vk.mediastore.system

import android.net.Uri
import com.vk.core.serialize.Serializer

data class MediaStoreVideoEntry(
    override val id: Int,
    override val pathUri: Uri,
    override val dateTaken: Long,
    override val width: Int,
    override val height: Int,
    override val dateModified: Long,
    override val size: Long,
    val durationMs: Long
) : MediaStoreEntry(id, pathUri, dateTaken, width, height, dateModified, size) {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeParcelable(pathUri)
        serializer.writeLong(dateTaken)
        serializer.writeInt(width)
        serializer.writeInt(height)
        serializer.writeLong(dateModified)
        serializer.writeLong(size)
        // Duration goes last as a Long, matching the final readLong in CREATOR, while the image
        // type puts an Int in this slot, so the two stream formats differ.
        serializer.writeLong(durationMs)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MediaStoreVideoEntry> {
            // Reads fields in the order serializeTo writes them, and a null Uri becomes Uri.EMPTY
            // so pathUri stays non-null.
            override fun createFromSerializer(serializer: Serializer) =
                MediaStoreVideoEntry(
                    serializer.readInt(),
                    serializer.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY,
                    serializer.readLong(),
                    serializer.readInt(),
                    serializer.readInt(),
                    serializer.readLong(),
                    serializer.readLong(),
                    serializer.readLong()
                )

            override fun newArray(size: Int): Array<MediaStoreVideoEntry?> = arrayOfNulls(size)
        }
    }
}
