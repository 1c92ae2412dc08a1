/*
 * Keeps a job's arguments as key-value pairs in a JSONObject that toJsonString writes out and
 * parse rebuilds.
 */
package com.vk.libdelayedjobs.impl

import org.json.JSONObject

class JobArguments private constructor(
    private val json: JSONObject
) {

    companion object {
        fun parse(json: String) = JobArguments(JSONObject(json))
    }

    constructor() : this(JSONObject())

    /**
     * Putting a key that already exists overwrites its value.
     */
    fun putBoolean(key: String, value: Boolean) {
        json.put(key, value)
    }

    fun putLong(key: String, value: Long) {
        json.put(key, value)
    }

    fun putString(key: String, value: String) {
        json.put(key, value)
    }

    /**
     * Getters throw JSONException when the key is absent or its value can't be converted.
     */
    fun getBoolean(key: String): Boolean {
        return json.getBoolean(key)
    }

    fun getLong(key: String): Long {
        return json.getLong(key)
    }

    fun getString(key: String): String {
        return json.getString(key)
    }

    fun toJsonString() = json.toString()
}
