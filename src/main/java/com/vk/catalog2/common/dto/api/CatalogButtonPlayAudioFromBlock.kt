/*
 * Holds a catalog button that plays tracks from a block, optionally from a given list of track
 * strings and shuffled, and round-trips it through the Serializer. The stream order differs from
 * the constructor order. CREATOR passes its named arguments in the written order, and Kotlin
 * evaluates them as listed at the call site, so reordering either side puts the stream out of
 * step.
 */
package com.vk.catalog2.common.dto.api

import listutils.toStringList

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStrings

data class CatalogButtonPlayAudioFromBlock(
    override val type: String,

    override val hintId: String?,

    val title: String,

    val musicTracksPageId: String?,

    val tracksToPlay: List<String>? = null,

    val isShuffled: Boolean = false,

    val consumeReason: String? = null
) : CatalogButton() {
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(musicTracksPageId)
        s.writeBoolean(isShuffled)
        s.writeString(consumeReason)
        // title is written after consumeReason rather than in constructor order, and it is read
        // back from that same position. A null title returns as an empty string.
        s.writeString(title)
        s.writeStringList(tracksToPlay)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonPlayAudioFromBlock> =
            object : Serializer.Creator<CatalogButtonPlayAudioFromBlock> {
                // musicTracksPageId is nullable, so a written null is read back as null
                // after a round trip.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonPlayAudioFromBlock(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        musicTracksPageId = s.readString(),
                        isShuffled = s.readBoolean(),
                        consumeReason = s.readString(),
                        title = s.readString().orEmpty(),
                        tracksToPlay = toStringList(s.readStrings())
                    )

                override fun newArray(size: Int) = arrayOfNulls<CatalogButtonPlayAudioFromBlock?>(size)
            }
    }
}
