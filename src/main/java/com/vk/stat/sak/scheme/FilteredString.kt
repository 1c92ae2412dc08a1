package com.vk.stat.sak.scheme

import com.google.gson.JsonElement as g_2
import com.google.gson.JsonNull as h_2
import com.google.gson.JsonPrimitive as j_2
import com.google.gson.JsonSerializationContext as k_2
import com.google.gson.JsonSerializer as l_2

import java.lang.reflect.Type

class FilteredString(
    private val chain: List<Any> = emptyList()
) {

    var value: String? = null
        private set

    class Serializer : l_2<FilteredString> {
        override fun serialize(src: FilteredString?, typeOfSrc: Type?, context: k_2?): g_2 {
            // A null source or a null value both fall back to h_2.a, so the result is never null.
            val value = src?.value?.let(::j_2)
            return value ?: h_2.INSTANCE
        }
    }
}
