/*
 * Collects the parameters of one API call and hands them, with the method name, the fixed version
 * and the parser, to the ApiCall contract. Every add, put and *Param method ends in addInt,
 * addString, addBoolean, addList or addUserId. These check bounds and write the string form into
 * one shared map, and a later call with the same name overwrites the earlier value.
 */
package com.vk.superapp.api.generated

import com.vk.common.api.generated.ApiCall
import com.vk.common.api.generated.ApiResponseParser
import com.vk.dto.common.id.UserId

/**
 * A call of one API method: the parameters are added one by one, and the parser reads the answer.
 * Bounds are inclusive; a value outside them throws IllegalArgumentException and is not stored.
 * Booleans go out as "1" or "0", lists joined with commas.
 */
open class ApiRequest<T>(
    private val method: String,
    private val parser: ApiResponseParser<T>
) : ApiCall<T> {

    /**
     * Keeps insertion order, so parameters go out in the order they were added. getParams returns
     * this map itself, not a copy.
     */
    private val params = LinkedHashMap<String, String>()

    // The API version these calls are written for, as in the other ApiCall builders.
    private val apiVersion: String = "5.211"

    override fun getMethod(): String = method

    override fun getApiVersion(): String = apiVersion

    override fun getParams(): Map<String, String> = params

    override fun getResponseParser(): ApiResponseParser<T> = parser

    /**
     * Dispatches on the runtime type: null adds nothing, a Boolean becomes 1 or 0, a UserId its
     * numeric value, any Iterable a comma list, and anything else its toString. An Int passed here
     * therefore gets no range check.
     */
    fun addParam(name: String, value: Any?) {
        when (value) {
            null -> Unit
            is Boolean -> addBoolean(name, value)
            is UserId -> params[name] = value.value.toString()
            is Iterable<*> -> addList(name, value)
            else -> params[name] = value.toString()
        }
    }

    fun addInt(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) {
        // Example: addInt("count", 150, 0, 100) throws "Param count not in 0..100" and leaves the
        // map unchanged.
        require(value in min..max) { "Param $name not in $min..$max" }
        params[name] = value.toString()
    }

    fun addString(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) {
        // A null string adds nothing and is not checked; an empty one passes with the default
        // minLength of 0.
        if (value == null) return
        require(value.length in minLength..maxLength) { "Param $name not in $minLength..$maxLength" }
        params[name] = value
    }

    fun addBoolean(name: String, value: Boolean) {
        params[name] = if (value) "1" else "0"
    }

    fun addList(name: String, value: Iterable<*>) {
        // Items use their toString, so [1, 2, 3] becomes "1,2,3". An empty iterable stores an
        // empty string rather than skipping the parameter.
        params[name] = value.joinToString(",")
    }

    fun addUserId(name: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) {
        if (value == null) return
        require(value.value in min..max) { "Param $name not in $min..$max" }
        params[name] = value.value.toString()
    }

    fun addIntParam(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) =
        addInt(name, value, min, max)

    fun addBoundedIntParam(name: String, value: Int, min: Int, max: Int) = addInt(name, value, min, max)

    fun addStringParam(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) =
        addString(name, value, minLength, maxLength)

    fun addBooleanParam(name: String, value: Boolean) = addBoolean(name, value)

    fun addListParam(name: String, value: Iterable<*>) = addList(name, value)

    fun addUserIdParam(name: String, value: UserId?, min: Long = Long.MIN_VALUE, max: Long = Long.MAX_VALUE) =
        addUserId(name, value, min, max)

    fun putInt(name: String, value: Int, min: Int = Int.MIN_VALUE, max: Int = Int.MAX_VALUE) =
        addInt(name, value, min, max)

    fun putString(name: String, value: String?, minLength: Int = 0, maxLength: Int = Int.MAX_VALUE) =
        addString(name, value, minLength, maxLength)

    fun put(key: String, value: String, maxLength: Int = Int.MAX_VALUE) = addString(key, value, 0, maxLength)

    /**
     * Only a lower bound is given here; the upper bound stays Int.MAX_VALUE.
     */
    fun put(key: String, value: Int, minValue: Int = Int.MIN_VALUE) = addInt(key, value, minValue)

    /**
     * Only the lower bound applies, and a null UserId cannot reach this overload.
     */
    fun put(key: String, value: UserId, minValue: Long = Long.MIN_VALUE) = addUserId(key, value, minValue)

    fun put(key: String, values: Iterable<*>) = addList(key, values)
}
