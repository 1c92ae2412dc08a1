package com.vk.superapp.api.internal

import com.vk.api.base.ApiRequest
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * A call of one API method of the apps platform: subclasses add their parameters when built and
 * read the answer in parseResponse. Null values add no parameter.
 */
abstract class RequestExecutor<T : Any>(method: String) : ApiRequest<T>(method) {

    /**
     * Reads the whole answer (the "response" member is inside [json]).
     */
    abstract fun parseResponse(json: JSONObject): T

    override fun parse(json: JSONObject): T = parseResponse(json)

    fun addStringParam(key: String, value: String?) {
        addOptionalParam(key, value)
    }

    /**
     * Booleans go out as 1 or 0.
     */
    fun addBooleanParam(key: String, value: Boolean) {
        addIntParam(key, if (value) 1 else 0)
    }

    /**
     * The values go out joined with commas.
     */
    fun addArrayParam(key: String, values: Array<*>) {
        addListParam(key, values.asIterable())
    }

    fun putParam(key: String, value: String?) {
        addOptionalParam(key, value)
    }

    fun putStringParam(key: String, value: String?) {
        addOptionalParam(key, value)
    }

    fun putIntParam(key: String, value: Int) {
        addIntParam(key, value)
    }

    fun putLongParam(key: String, value: Long) {
        addLongParam(key, value)
    }

    fun putUserIdParam(key: String, value: UserId?) {
        addUserIdParam(key, value)
    }

    fun putListParam(key: String, values: Iterable<*>) {
        addListParam(key, values)
    }
}
