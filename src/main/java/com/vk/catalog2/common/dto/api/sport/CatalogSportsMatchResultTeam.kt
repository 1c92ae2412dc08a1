/*
 * Wraps one team's optional score in a match result. The stream path writes the score as a nested
 * parcelable and reads it back through the Serializer constructor, using the score class's class
 * loader. The JSON path parses a "score" object with
 * CatalogSportsMatchResultTeamScore.jsonCreator.
 */
package com.vk.catalog2.common.dto.api.sport

import com.vk.core.serialize.Serializer
import org.json.JSONObject
import parser.JsonCreator

data class CatalogSportsMatchResultTeam(
    val score: CatalogSportsMatchResultTeamScore? = null
) : Serializer.StreamParcelableAdapter() {

    /**
     * Used by CREATOR; it reads the single nested score that serializeTo writes.
     */
    constructor(s: Serializer) : this(
        score = s.readStreamParcelable<CatalogSportsMatchResultTeamScore>(
            CatalogSportsMatchResultTeamScore::class.java.classLoader
        )
    )

    /**
     * A missing "score" key, or one that is not an object, makes optJSONObject return null, so
     * score stays null instead of throwing.
     */
    constructor(jsonObject: JSONObject) : this(
        score = jsonObject.optJSONObject("score")?.let { CatalogSportsMatchResultTeamScore.jsonCreator.create(it) },
    )

    override fun serializeTo(s: Serializer) {
        s.writeStreamParcelable(score)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<CatalogSportsMatchResultTeam> {
            override fun createFromSerializer(s: Serializer): CatalogSportsMatchResultTeam {
                return CatalogSportsMatchResultTeam(s)
            }

            override fun newArray(size: Int): Array<CatalogSportsMatchResultTeam?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val jsonCreator = object : JsonCreator<CatalogSportsMatchResultTeam> {
            override fun create(json: JSONObject): CatalogSportsMatchResultTeam {
                return CatalogSportsMatchResultTeam(json)
            }
        }
    }
}
