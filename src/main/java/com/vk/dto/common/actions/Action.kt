package com.vk.dto.common.actions

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject

/**
 * What a button or link does when pressed. Each kind writes its "type" in [toJson]; [fromJson]
 * reads the kinds back by that type.
 */
abstract class Action : Serializer.StreamParcelableAdapter(), JsonSerializable {

    override fun toJson(): JSONObject = JSONObject()

    companion object {
        /** The action that [json] describes, or null for an unknown or incomplete one. */
        @JvmStatic
        fun fromJson(json: JSONObject): Action? = when (json.optString("type")) {
            "open_url" -> ActionOpenUrl.fromJson(json)
            "groups_advertisement" -> ActionOpenAdvUrl.fromJson(json)
            "open_internal_vkui" -> ActionOpenInternalVkUi.fromJson(json)
            "open_conversation" -> ActionOpenConversation.fromJson(json)
            "market_edit_album" -> ActionOpenEditMarketAlbum.fromJson(json)
            "enable_top_news" -> ActionEnableTopNews()
            else -> null
        }
    }
}
