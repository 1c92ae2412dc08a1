/*
 * An image item in the media store, written to a Serializer stream by serializeTo and rebuilt from
 * it by the CREATOR factory. Both must handle fields in the same order and with the same types,
 * since the stream carries no field names.
 */
package com.vk.mediastore.system

import android.net.Uri
import com.vk.core.serialize.Serializer

data class MediaStoreImageEntry(
    override val id: Int,
    override val pathUri: Uri,
    override val dateTaken: Long,
    override val width: Int,
    override val height: Int,
    override val dateModified: Long,
    override val size: Long,
    val exifOrientation: Int
) : MediaStoreEntry(id, pathUri, dateTaken, width, height, dateModified, size) {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeInt(id)
        serializer.writeParcelable(pathUri)
        serializer.writeLong(dateTaken)
        serializer.writeInt(width)
        serializer.writeInt(height)
        serializer.writeLong(dateModified)
        serializer.writeLong(size)
        // Written last to match the final readInt in CREATOR, so any new field must be added at
        // the same position in both.
        serializer.writeInt(exifOrientation)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MediaStoreImageEntry> {
            // Reads fields in the order serializeTo writes them, and a null Uri becomes Uri.EMPTY
            // so pathUri is never null.
            override fun createFromSerializer(serializer: Serializer) =
                MediaStoreImageEntry(
                    serializer.readInt(),
                    serializer.readParcelable<Uri>(Uri::class.java.classLoader) ?: Uri.EMPTY,
                    serializer.readLong(),
                    serializer.readInt(),
                    serializer.readInt(),
                    serializer.readLong(),
                    serializer.readLong(),
                    serializer.readInt()
                )

            override fun newArray(size: Int): Array<MediaStoreImageEntry?> = arrayOfNulls(size)
        }
    }
}
