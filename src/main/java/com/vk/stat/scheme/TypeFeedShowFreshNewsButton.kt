/*
 * Records the two pagination markers, prev_next_from and new_next_from, for an action item, both
 * optional strings. Gson's reflective path skips the transient constructor values and emits the
 * two filtered fields, each built with a 256-length validator. PersistenceSerializer instead
 * round-trips the raw constructor values, so a stored and reloaded instance passes through the
 * filters again on construction.
 */
package com.vk.stat.scheme

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.vk.stat.scheme.SchemeStat.TypeAction.TypeActionItem
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type
import app.stat.event.MaxLengthValidator
import statutils.getStringOrNull

/**
 * @param prevNextFrom prev_next_from
 * @param newNextFrom new_next_from
 */
data class TypeFeedShowFreshNewsButton(
        @Transient
        val prevNextFrom: String? = null,
        @Transient
        val newNextFrom: String? = null
) : TypeActionItem {
    /**
     * The filtered copies are body properties and take no part in data-class equality or toString.
     */
    @SerializedName("prev_next_from")
    private val filteredPrevNextFrom: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    @SerializedName("new_next_from")
    private val filteredNewNextFrom: FilteredString = FilteredString(listOf(MaxLengthValidator(256)))

    /**
     * This block must stay below both field declarations. Kotlin runs property initializers and
     * init blocks in textual order, so the fields have to exist before trySetValue is called on
     * them.
     */
    init {
        filteredPrevNextFrom.trySetValue(prevNextFrom)
        filteredNewNextFrom.trySetValue(newNextFrom)
    }

    internal class PersistenceSerializer : JsonSerializer<TypeFeedShowFreshNewsButton>, JsonDeserializer<TypeFeedShowFreshNewsButton> {
        override fun serialize(src: TypeFeedShowFreshNewsButton, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // Each null marker becomes a JsonNull member rather than being omitted.
            json.addProperty("prev_next_from", src.prevNextFrom)
            json.addProperty("new_next_from", src.newNextFrom)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeFeedShowFreshNewsButton {
            // Both keys go through getStringOrNull, matching the nullable, defaulted constructor
            // parameters.
            val j = json as JsonObject
            return TypeFeedShowFreshNewsButton(
                    prevNextFrom = j.getStringOrNull("prev_next_from"),
                    newNextFrom = j.getStringOrNull("new_next_from")
            )
        }
    }
}
