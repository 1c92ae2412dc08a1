package parser

import org.json.JSONObject

/**
 * Builds an object from its JSON form (the json counterpart of Serializer.Creator).
 */
interface JsonCreator<T> {
    fun create(json: JSONObject): T
}
