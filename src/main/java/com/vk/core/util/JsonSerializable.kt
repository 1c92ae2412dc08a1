/*
 * Declares a single method that turns an object into a JSONObject.
 */
package com.vk.core.util

import org.json.JSONObject

interface JsonSerializable {

    fun toJson(): JSONObject
}
