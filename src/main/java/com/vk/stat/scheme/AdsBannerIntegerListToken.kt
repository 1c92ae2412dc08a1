/*
 * Captures the List<Int> type at runtime so Gson can deserialize JSON integer arrays.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class AdsBannerIntegerListToken : TypeToken<List<Int>>()
