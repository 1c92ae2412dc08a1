/*
 * Serializable record of one saved playback position: a key, the position and the time it was
 * stored, written and read back in the same string, long, long order so the stream stays aligned.
 */
package com.vk.dratavan.storage

import com.vk.core.serialize.Serializer

class CachedVideoPosition(
    val key: String,
    val position: Long,
    val timestamp: Long
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(key)
        serializer.writeLong(position)
        serializer.writeLong(timestamp)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CachedVideoPosition?> {
            // Reads fields in the order serializeTo writes them; a null key string throws through
            // the non-null assertion.
            override fun createFromSerializer(serializer: Serializer) = CachedVideoPosition(serializer.readString()!!, serializer.readLong(), serializer.readLong())
            override fun newArray(i: Int): Array<CachedVideoPosition?> = arrayOfNulls(i)
        }
    }
}
