package com.vk.dto.market

import org.json.JSONObject
import api.request2.JsonParser as JsonCreator

/**
 * Adapts Value.fromJson to JsonCreator so that lists of values can be parsed through parseList.
 */
class ValueJsonParser(
    private val companion: CharacteristicsItem.Value.Companion
) : JsonCreator<CharacteristicsItem.Value> {

    override fun parse(json: JSONObject) = companion.fromJson(json)
}
