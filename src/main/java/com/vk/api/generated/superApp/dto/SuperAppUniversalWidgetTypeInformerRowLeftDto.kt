package com.vk.api.generated.superApp.dto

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
class SuperAppUniversalWidgetTypeInformerRowLeftDto(val json: JsonElement) : Parcelable {

    class Deserializer : JsonDeserializer<SuperAppUniversalWidgetTypeInformerRowLeftDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): SuperAppUniversalWidgetTypeInformerRowLeftDto = SuperAppUniversalWidgetTypeInformerRowLeftDto(json)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(json.toString())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRowLeftDto> = object : Parcelable.Creator<SuperAppUniversalWidgetTypeInformerRowLeftDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetTypeInformerRowLeftDto =
                SuperAppUniversalWidgetTypeInformerRowLeftDto(JsonParser.parseString(parcel.readString()!!))

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetTypeInformerRowLeftDto?> = arrayOfNulls(size)
        }
    }
}
