/*
 * Holds a sticker action made of a sticker id and a pack id. The two ints are serialized in the
 * order the secondary constructor reads them, and the action is parsed from JSON.
 */
package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * WEB Action: Sticker
 */
class WebActionSticker(
    val stickerId: Int,
    val packId: Int
) : StickerAction() {
    override val stickerType: WebStickerType = WebStickerType.STICKER

    /**
     * Reads stickerId first, then packId, matching the write order in serializeTo.
     */
    constructor(parcel: Serializer) : this(
        stickerId = parcel.readInt(),
        packId = parcel.readInt()
    )

    override fun serializeTo(parcel: Serializer) = with(parcel) {
        writeInt(stickerId)
        writeInt(packId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<WebActionSticker> {
            override fun createFromSerializer(source: Serializer) = WebActionSticker(source)
            override fun newArray(size: Int) = arrayOfNulls<WebActionSticker>(size)
        }

        /**
         * sticker_id is required and throws JSONException when missing, while an absent pack_id
         * becomes 0.
         */
        @Throws(JSONException::class)
        fun parse(json: JSONObject): WebActionSticker {
            return WebActionSticker(
                stickerId = json.getInt("sticker_id"),
                packId = json.optInt("pack_id", 0)
            )
        }
    }
}
