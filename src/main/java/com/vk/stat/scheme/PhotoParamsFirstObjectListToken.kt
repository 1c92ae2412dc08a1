/*
 * Records the List<Any> type for Gson, which picks each array element's type from the JSON.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class PhotoParamsFirstObjectListToken : TypeToken<List<Any>>()
