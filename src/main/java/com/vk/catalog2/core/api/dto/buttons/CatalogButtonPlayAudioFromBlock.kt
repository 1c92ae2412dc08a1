/*
 * Holds a catalog button that plays audio from a block, given by musicTracksPageId, an optional
 * list of track ids and a shuffle flag. serializeTo writes the fields in an order unlike the
 * constructor's: title comes after consumeReason, and the track list comes last. CREATOR reads in
 * that write order. equals and hashCode include the list, so the same tracks in a different order
 * make the buttons unequal.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList

import util.ListUtils

class CatalogButtonPlayAudioFromBlock(
    val type: String,
    val hintId: String?,
    val title: String,
    val musicTracksPageId: String?,
    val tracksToPlay: List<String>? = null,
    val isShuffled: Boolean = false,
    val consumeReason: String? = null
) : CatalogButton() {

    /**
     * Any reordering here must be copied to createFromSerializer. Its named arguments hide the
     * fact that reading depends on position.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(musicTracksPageId)
        // The boolean sits between two nullable strings. Reading it out of place would shift every
        // string after it.
        s.writeBoolean(isShuffled)
        s.writeString(consumeReason)
        s.writeString(title)
        s.writeStringList(tracksToPlay)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonPlayAudioFromBlock) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (musicTracksPageId != other.musicTracksPageId) return false
        if (tracksToPlay != other.tracksToPlay) return false
        if (isShuffled != other.isShuffled) return false
        if (consumeReason != other.consumeReason) return false

        return true
    }

    /**
     * isShuffled.hashCode() differs between true and false, so the shuffle flag alone changes the
     * hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (musicTracksPageId?.hashCode() ?: 0)
        result = 31 * result + (tracksToPlay?.hashCode() ?: 0)
        result = 31 * result + isShuffled.hashCode()
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonPlayAudioFromBlock(type=$type, hintId=$hintId, title=$title, musicTracksPageId=$musicTracksPageId, tracksToPlay=$tracksToPlay, isShuffled=$isShuffled, consumeReason=$consumeReason)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonPlayAudioFromBlock> =
            object : Serializer.Creator<CatalogButtonPlayAudioFromBlock> {
                // Arguments are listed in the order serializeTo writes them.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonPlayAudioFromBlock(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        musicTracksPageId = s.readString(),
                        isShuffled = s.readBoolean(),
                        consumeReason = s.readString(),
                        title = s.readString().orEmpty(),
                        tracksToPlay = ListUtils.from(s.readStringList())
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonPlayAudioFromBlock?> =
                    arrayOfNulls(size)
            }
    }
}
