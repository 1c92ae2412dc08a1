package com.vk.dto.market

import org.json.JSONObject
import api.request2.JsonParser

/**
 * Adapts CharacteristicsItem.fromJson to JsonParser, for parsing that goes through a JsonParser.
 */
class CharacteristicsItemJsonParser(
    private val companion: CharacteristicsItem.Companion
) : JsonParser<CharacteristicsItem> {

    override fun parse(json: JSONObject) = companion.fromJson(json)
}
