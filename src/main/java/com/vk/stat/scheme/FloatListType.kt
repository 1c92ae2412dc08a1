/*
 * Gson type token that keeps the generic type of a list of floats.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

internal class FloatListType : TypeToken<List<Float>>()
