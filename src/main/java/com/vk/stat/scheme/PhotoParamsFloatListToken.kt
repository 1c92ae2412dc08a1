/*
 * Keeps the List<Float> type at runtime so Gson converts each array element to Float.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class PhotoParamsFloatListToken : TypeToken<List<Float>>()
