package com.vk.stat.sak.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class FilteredString(
    private val chain: List<Any> = emptyList()
) {

    var value: String? = null
        private set

    class Serializer : JsonSerializer<FilteredString> {
        override fun serialize(src: FilteredString?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            // A null source or a null value both fall back to JsonNull.a, so the result is never null.
            val value = src?.value?.let(::JsonPrimitive)
            return value ?: JsonNull.INSTANCE
        }
    }
}
