/*
 * Holds one optional string that changes only when every filter in its chain accepts the new text.
 * The nested Gson serializer writes the string as a JSON string primitive, or as JSON null.
 */
package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.stat.event.ItemFilter

import java.lang.reflect.Type

class FilteredString(
    private val chain: List<ItemFilter<String>> = emptyList()
) {

    var value: String? = null
        private set

    /**
     * A non-null input that any filter rejects leaves the old value and returns false. A null
     * input skips the chain, clears the value and returns true.
     */
    fun trySetValue(newValue: String?): Boolean {
        if (newValue != null) {
            // With an empty chain, every string passes.
            val hasPassedValidation = chain.all { it.matches(newValue) }
            if (hasPassedValidation) {
                value = newValue
            }
            return hasPassedValidation
        }

        value = newValue
        return true
    }

    class Serializer : JsonSerializer<FilteredString> {
        override fun serialize(src: FilteredString?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // A null source or a null value both fall back to JsonNull.a, so the result is never null.
            val value = src?.value?.let(::JsonPrimitive)
            return value ?: JsonNull.INSTANCE
        }
    }
}
