/*
 * Holds a team's total, penalties and red cards as nullable ints. The stream path writes and reads
 * each one as a nullable int in the order total, penalties, red cards, so the Serializer
 * constructor used by CREATOR must match serializeTo. JSON parsing goes through the JSONObject
 * constructor, which jsonCreator calls.
 */
package com.vk.catalog2.common.dto.api.sport

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import parser.JsonCreator

data class CatalogSportsMatchResultTeamScore(
    val total: Int? = null,
    val penalties: Int? = null,
    val redCards: Int? = null
) : Serializer.StreamParcelableAdapter() {

    constructor(s: Serializer) : this(
        total = s.readNullableInt(),
        penalties = s.readNullableInt(),
        redCards = s.readNullableInt(),
    )

    /**
     * optInt gives 0 for a missing or non-numeric key, so JSON-built scores never hold null. For
     * example, an object holding only total 2 yields total 2, penalties 0 and redCards 0.
     */
    constructor(jsonObject: JSONObject) : this(
        total = jsonObject.optInt("total"),
        penalties = jsonObject.optInt("penalties"),
        redCards = jsonObject.optInt("red_cards"),
    )

    override fun serializeTo(s: Serializer) {
        s.writeNullableInt(total)
        s.writeNullableInt(penalties)
        s.writeNullableInt(redCards)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogSportsMatchResultTeamScore> {
            override fun createFromSerializer(s: Serializer): CatalogSportsMatchResultTeamScore {
                return CatalogSportsMatchResultTeamScore(s)
            }

            override fun newArray(size: Int): Array<CatalogSportsMatchResultTeamScore?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonCreator<CatalogSportsMatchResultTeamScore> {
            override fun create(json: JSONObject): CatalogSportsMatchResultTeamScore {
                return CatalogSportsMatchResultTeamScore(json)
            }
        }
    }
}
