/*
 * Maps BaseOkResponse to JSON as an integer: OK carries 1, and the nested Serializer, once
 * registered with Gson, writes that number, or JSON null for a null reference.
 */
package com.vk.stat.scheme

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

enum class BaseOkResponse(private val value: Int) {
    OK(1);

    companion object {
        @JvmStatic
        fun allValues(): Array<BaseOkResponse> = arrayOf(OK)
        @JvmStatic
        fun getValue(response: BaseOkResponse) = response.value
    }

    class Serializer : JsonSerializer<BaseOkResponse> {
        override fun serialize(response: BaseOkResponse?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return response?.let {
                // OK becomes the number 1 here, not the string "OK".
                JsonPrimitive(BaseOkResponse.getValue(it))
            } ?: JsonNull.INSTANCE
        }
    }
}
