/*
 * Holds two lazily built Gson instances, one from each factory, and exposes the GsonFactory one as
 * gson. It also defines the Boolean adapter that both factories register.
 */
package com.vk.clips.sdk.api.generated

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

public object GsonHolder {
    private val gsonLazy = lazy(com.vk.clips.sdk.api.generated.GsonFactory)

    private val gsonAltLazy = lazy(com.vk.clips.sdk.api.generated.AltGsonFactory)

    val gson: Gson
        get() = gsonLazy.value

    class BooleanGsonSerializer : JsonDeserializer<Boolean?>, JsonSerializer<Boolean?> {
        /**
         * Any primitive is compared as a string: "1" or "true" give true, and anything else, such
         * as "0", "yes" or 2, gives false. Non-primitives give null.
         */
        override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Boolean? =
            if (json is JsonPrimitive) when (json.asString) {
                "1", "true" -> true
                else -> false
            } else null

        /**
         * Writes 1 for true, and 0 for both false and null.
         */
        override fun serialize(src: Boolean?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
            JsonPrimitive(if (src == true) 1 else 0)
    }
}
