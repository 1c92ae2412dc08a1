package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.story.WebStickerType
import org.json.JSONException
import org.json.JSONObject

/**
 * Base for story sticker actions that are written both through Serializer and as JSON.
 */
abstract class StickerAction : Serializer.StreamParcelableAdapter() {

    /**
     * The kind of sticker the action belongs to.
     */
    abstract val stickerType: WebStickerType

    /**
     * Writes the action's sticker type under "type", the key the stickers are told apart by.
     */
    @Throws(JSONException::class)
    open fun toJson(): JSONObject = JSONObject().put("type", stickerType.value)
}
