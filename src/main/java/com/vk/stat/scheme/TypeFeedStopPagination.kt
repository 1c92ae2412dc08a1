/*
 * Carries the optional next_from pagination marker for an action item and maps it to JSON.
 * Reflective Gson output uses the filtered field, which holds a 256-length validator.
 * PersistenceSerializer bypasses that field and writes and reads the raw constructor value, which
 * is then passed to the filter again when deserialize constructs a new instance.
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
 * @param nextFrom next_from
 */
data class TypeFeedStopPagination(
        @Transient
        val nextFrom: String? = null
) : TypeActionItem {
    /**
     * This field is excluded from the data-class equals and hashCode because it is declared in the
     * body, not in the constructor.
     */
    @SerializedName("next_from")
    private val filteredNextFrom: FilteredString = FilteredString(listOf(MaxLengthValidator(256))).apply { trySetValue(nextFrom) }

    internal class PersistenceSerializer : JsonSerializer<TypeFeedStopPagination>, JsonDeserializer<TypeFeedStopPagination> {
        override fun serialize(src: TypeFeedStopPagination, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            val json = JsonObject()
            // A null nextFrom is written as a JSON null member.
            json.addProperty("next_from", src.nextFrom)
            return json
        }

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TypeFeedStopPagination {
            // A non-object element fails this cast with ClassCastException.
            val j = json as JsonObject
            return TypeFeedStopPagination(
                    nextFrom = j.getStringOrNull("next_from")
            )
        }
    }
}
