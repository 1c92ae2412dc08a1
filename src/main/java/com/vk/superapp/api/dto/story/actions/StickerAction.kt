package com.vk.superapp.api.dto.story.actions

import com.vk.core.serialize.Serializer
import org.json.JSONException
import org.json.JSONObject

/**
 * Base for story sticker actions that are written both through Serializer and as JSON.
 */
abstract class StickerAction : Serializer.StreamParcelableAdapter() {

    @Throws(JSONException::class)
    abstract fun toJson(): JSONObject
}
