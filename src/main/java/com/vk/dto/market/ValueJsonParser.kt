package com.vk.dto.market

import org.json.JSONObject
import api.request2.JsonParser

/**
 * Adapts Value.fromJson to JsonParser so that lists of values can be parsed through parseList.
 */
class ValueJsonParser(
    private val companion: CharacteristicsItem.Value.Companion
) : JsonParser<CharacteristicsItem.Value> {

    override fun parse(json: JSONObject) = companion.fromJson(json)
}
