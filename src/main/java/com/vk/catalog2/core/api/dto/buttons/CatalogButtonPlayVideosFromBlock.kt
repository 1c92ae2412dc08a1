/*
 * Holds a catalog button that plays videos from a block, given by videoBlockId, an optional list
 * of video ids and a display style. serializeTo writes title, consumeReason, videoBlockId, the
 * list and then style, an order unlike the constructor's. CREATOR reads in that write order.
 * videosToPlay is the only var, so it can be replaced after construction.
 */
package com.vk.catalog2.core.api.dto.buttons

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStringList

class CatalogButtonPlayVideosFromBlock(
    val type: String,
    val hintId: String?,
    val title: String,
    val videoBlockId: String? = null,
    val style: String? = null,
    val consumeReason: String? = null,
    var videosToPlay: List<String>? = null
) : CatalogButton() {

    override fun serializeTo(s: Serializer) {
        s.writeString(type)
        s.writeString(hintId)
        s.writeString(title)
        s.writeString(consumeReason)
        s.writeString(videoBlockId)
        // style is written after the list, so a reader must consume the whole list before it reads
        // style.
        s.writeStringList(videosToPlay)
        s.writeString(style)
    }

    /**
     * Lists compare by content and order. A null list equals only another null list, never an
     * empty one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogButtonPlayVideosFromBlock) return false

        if (type != other.type) return false
        if (hintId != other.hintId) return false
        if (title != other.title) return false
        if (videoBlockId != other.videoBlockId) return false
        if (style != other.style) return false
        if (consumeReason != other.consumeReason) return false
        if (videosToPlay != other.videosToPlay) return false

        return true
    }

    /**
     * videosToPlay is mutable and feeds this hash, so replacing it changes hashCode. An instance
     * already held in a HashSet, or used as a HashMap key, would then no longer be found.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (hintId?.hashCode() ?: 0)
        result = 31 * result + title.hashCode()
        result = 31 * result + (videoBlockId?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        result = 31 * result + (consumeReason?.hashCode() ?: 0)
        result = 31 * result + (videosToPlay?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CatalogButtonPlayVideosFromBlock(type=$type, hintId=$hintId, title=$title, videoBlockId=$videoBlockId, style=$style, consumeReason=$consumeReason, videosToPlay=$videosToPlay)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogButtonPlayVideosFromBlock> =
            object : Serializer.Creator<CatalogButtonPlayVideosFromBlock> {
                // Arguments are listed in the order serializeTo writes them.
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonPlayVideosFromBlock(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        title = s.readString().orEmpty(),
                        consumeReason = s.readString(),
                        videoBlockId = s.readString(),
                        videosToPlay = s.readStringList(),
                        style = s.readString()
                    )

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<CatalogButtonPlayVideosFromBlock?> =
                    arrayOfNulls(size)
            }
    }
}
