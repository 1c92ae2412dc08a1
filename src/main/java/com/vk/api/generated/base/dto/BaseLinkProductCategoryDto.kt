package com.vk.api.generated.base.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.lang.reflect.Type

/**
 * A payload that comes in one of several shapes, told apart by its JSON. It keeps the JSON it was
 * read from; [Deserializer] builds it and the API's Gson registers that deserializer for this
 * class. Parcels as the JSON text. A market category (an object with an id and a name) comes as
 * [MarketMarketCategoryNestedDto].
 */
open class BaseLinkProductCategoryDto(val json: JsonElement) : Parcelable {

    /**
     * A market category: its id and name.
     */
    class MarketMarketCategoryNestedDto(json: JsonElement) : BaseLinkProductCategoryDto(json) {
        val id: Int get() = json.asJsonObject.get("id").asInt
        val name: String get() = json.asJsonObject.get("name").asString
    }

    class Deserializer : JsonDeserializer<BaseLinkProductCategoryDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): BaseLinkProductCategoryDto = of(json)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    companion object {
        /** The shape [json] has: a market category when it is an object with an id and a name. */
        @JvmStatic
        fun of(json: JsonElement): BaseLinkProductCategoryDto =
            if (json.isJsonObject && json.asJsonObject.has("id") && json.asJsonObject.has("name")) {
                MarketMarketCategoryNestedDto(json)
            } else {
                BaseLinkProductCategoryDto(json)
            }

        @JvmField
        val CREATOR: Parcelable.Creator<BaseLinkProductCategoryDto> = object : Parcelable.Creator<BaseLinkProductCategoryDto> {
            override fun createFromParcel(parcel: Parcel): BaseLinkProductCategoryDto =
                of(JsonParser.parseString(parcel.readString()!!))

            override fun newArray(size: Int): Array<BaseLinkProductCategoryDto?> = arrayOfNulls(size)
        }
    }
}
