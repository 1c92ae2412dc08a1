/*
 * Carries a url and a type for catalog onboarding, and supports two separate formats. One is a
 * Serializer stream, handled by serializeTo and CREATOR; the other is a JSONObject, handled by
 * toJson and JSON_CREATOR. Both keep url first and type second, and the keys that toJson writes
 * must match the names JSON_CREATOR looks up.
 */
package com.vk.catalog2.common.dto.api

import com.vk.core.serialize.Serializer
import com.vk.core.util.JsonSerializable
import org.json.JSONObject
import parser.JsonCreator

internal data class CatalogOnboardingInfo(
    val url: String,
    val type: String,
) : Serializer.StreamParcelableAdapter(), JsonSerializable {

    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(url)
        serializer.writeString(type)
    }

    override fun toJson(): JSONObject {
        return JSONObject().apply {
            put("url", url)
            put("type", type)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogOnboardingInfo> =
            object : Serializer.Creator<CatalogOnboardingInfo> {
                override fun createFromSerializer(serializer: Serializer): CatalogOnboardingInfo {
                    return CatalogOnboardingInfo(
                        url = serializer.readString().orEmpty(),
                        type = serializer.readString().orEmpty(),
                    )
                }

                override fun newArray(size: Int): Array<CatalogOnboardingInfo?> = arrayOfNulls(size)
            }

        @JvmField
        val JSON_CREATOR: JsonCreator<CatalogOnboardingInfo> = object : JsonCreator<CatalogOnboardingInfo> {
            override fun create(json: JSONObject): CatalogOnboardingInfo {
                return CatalogOnboardingInfo(
                    url = json.optString("url"),
                    type = json.optString("type"),
                )
            }

        }
    }
}
