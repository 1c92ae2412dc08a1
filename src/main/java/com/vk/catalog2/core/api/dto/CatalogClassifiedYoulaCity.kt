/*
 * Holds a city's string id, name and coordinates. It is parsed from a JSON object or read from a
 * Serializer stream, and written back to a stream in the same order. The CREATOR and jsonCreator
 * companions hand these two constructors to code that works with Serializer or JsonParser.
 */
package com.vk.catalog2.core.api.dto

import com.vk.core.serialize.Serializer
import api.request2.JsonParser
import org.json.JSONObject

class CatalogClassifiedYoulaCity(
    val id: String,
    val name: String,
    val latitude: Double,
    val longitude: Double,
) : Serializer.StreamParcelableAdapter() {
    /**
     * The order is id, name, latitude, longitude, and it must match the Serializer constructor
     * below, since the stream carries no field names.
     */
    override fun serializeTo(s: Serializer) = with(s) {
        writeString(id)
        writeString(name)
        writeDouble(latitude)
        writeDouble(longitude)
    }

    /**
     * Every key is required: getString and getDouble throw JSONException when a key is missing or
     * cannot be converted.
     */
    constructor(json: JSONObject) : this(
        id = json.getString("id"),
        name = json.getString("name"),
        latitude = json.getDouble("latitude"),
        longitude = json.getDouble("longitude")
    )

    /**
     * The !! reads throw if the stream returns null for id or name.
     */
    constructor(s: Serializer) : this(
        id = s.readString()!!,
        name = s.readString()!!,
        latitude = s.readDouble(),
        longitude = s.readDouble()
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogClassifiedYoulaCity) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        return "CatalogClassifiedYoulaCity(id=$id, name=$name, latitude=$latitude, longitude=$longitude)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CatalogClassifiedYoulaCity> = object : Serializer.Creator<CatalogClassifiedYoulaCity> {
            override fun createFromSerializer(s: Serializer): CatalogClassifiedYoulaCity = CatalogClassifiedYoulaCity(s)
            override fun newArray(size: Int): Array<CatalogClassifiedYoulaCity?> = arrayOfNulls(size)
        }

        @JvmField
        val jsonCreator: JsonParser<CatalogClassifiedYoulaCity> = object : JsonParser<CatalogClassifiedYoulaCity> {
            override fun parse(json: JSONObject): CatalogClassifiedYoulaCity = CatalogClassifiedYoulaCity(json)
        }
    }
}
