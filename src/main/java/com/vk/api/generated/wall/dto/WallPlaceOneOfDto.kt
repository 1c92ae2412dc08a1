package com.vk.api.generated.wall.dto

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
 * class. Parcels as the JSON text.
 */
class WallPlaceOneOfDto(val json: JsonElement) : Parcelable {

    class Deserializer : JsonDeserializer<WallPlaceOneOfDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): WallPlaceOneOfDto = WallPlaceOneOfDto(json)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallPlaceOneOfDto> = object : Parcelable.Creator<WallPlaceOneOfDto> {
            override fun createFromParcel(parcel: Parcel): WallPlaceOneOfDto =
                WallPlaceOneOfDto(JsonParser.parseString(parcel.readString()!!))

            override fun newArray(size: Int): Array<WallPlaceOneOfDto?> = arrayOfNulls(size)
        }
    }
}
