package com.vk.common.api.generated

import com.google.gson.stream.JsonReader

/**
 * Reads the body of an API answer into the call's result type.
 */
fun interface ApiResponseParser<T> {
    fun parse(reader: JsonReader): T
}
