/*
 * Describes a catalog button that plays videos from a block, optionally limited to a list of video
 * strings, and round-trips it through the Serializer. serializeTo puts consumeReason before
 * videoBlockId and writes style last. CREATOR lists its named arguments in that same order,
 * because Kotlin evaluates them in the order they are written.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.core.serialize.readStrings

/**
 * videosToPlay is a var, so it can change after construction. Because it is a data-class property,
 * changing it also changes equals and hashCode.
 */
data class CatalogButtonPlayVideosFromBlock(
    override val type: String,

    override val hintId: String?,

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
        s.writeStringList(videosToPlay)
        s.writeString(style)
    }

    companion object {
        @JvmField
        val CREATOR =
            object : Serializer.Creator<CatalogButtonPlayVideosFromBlock> {
                override fun createFromSerializer(s: Serializer) =
                    CatalogButtonPlayVideosFromBlock(
                        type = s.readString().orEmpty(),
                        hintId = s.readString(),
                        title = s.readString().orEmpty(),
                        consumeReason = s.readString(),
                        videoBlockId = s.readString(),
                        videosToPlay = s.readStrings(),
                        style = s.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<CatalogButtonPlayVideosFromBlock?>(size)
            }
    }
}
