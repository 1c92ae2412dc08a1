/*
 * Holds the two lazily built Gson instances and the 0/1 Boolean adapter that both factories
 * register.
 */
package com.vk.internal.api

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

object GsonHolder {
    val gson by lazy(PlainGsonFactory.instance)
    /**
     * Unlike gson, this is not delegated, so callers get the Lazy itself and must read .value.
     */
    val gsonAlt = lazy(FlaggedGsonFactory.instance)

    class BooleanGsonSerializer : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {
        // "1" or "true" gives true, and any other primitive gives false. Objects, arrays and JSON
        // null give null. Writing emits 1 or 0.
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?) =
                (json as? JsonPrimitive)?.asString?.run {
                    this == "1" || this == "true"
                }

        override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?) =
                JsonPrimitive(if (src == true) 1 else 0)
    }
}
