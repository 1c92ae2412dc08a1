package com.vk.stat.scheme

import com.google.gson.JsonElement as g_2
import com.google.gson.JsonNull as h_2
import com.google.gson.JsonPrimitive as j_2
import com.google.gson.JsonSerializationContext as k_2
import com.google.gson.JsonSerializer as l_2

import app.stat.event.ItemFilter as StringFilter

import java.lang.reflect.Type

class FilteredString(private val chain: List<StringFilter<String>> = emptyList()) {
    var value: String? = null
        private set

    /**
     * Returns whether the value was stored. A rejected value leaves the previous one in place, and
     * an empty chain accepts every string.
     */
    fun trySetValue(newValue: String?): Boolean {
        if (newValue != null) {
            val hasPassedValidation = chain.all { it.matches(newValue) }
            if (hasPassedValidation) {
                value = newValue
            }
            return hasPassedValidation
        }

        // Null skips the filters and always clears the value.
        value = newValue
        return true
    }

    class Serializer : l_2<FilteredString> {
        override fun serialize(src: FilteredString?, typeOfSrc: Type?, context: k_2?): g_2 {
            val value = src?.value?.let(::j_2)
            return value ?: h_2.INSTANCE
        }
    }
}
