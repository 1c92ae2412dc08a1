package com.vk.dto.market

import org.json.JSONObject
import api.request2.JsonParser as JsonCreator

/**
 * Adapts CharacteristicsItem.fromJson to JsonCreator, for parsing that goes through a JsonCreator.
 */
class CharacteristicsItemJsonParser(
    private val companion: CharacteristicsItem.Companion
) : JsonCreator<CharacteristicsItem> {

    override fun parse(json: JSONObject) = companion.fromJson(json)
}
