/*
 * Captures the List<String> type so Gson deserializes JSON string arrays.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

class VoipCallItemStringListToken : TypeToken<List<String>>()
