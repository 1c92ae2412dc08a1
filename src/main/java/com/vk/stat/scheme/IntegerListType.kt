/*
 * Gson type token that keeps the generic type of a list of integers.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

internal class IntegerListType : TypeToken<List<Int>>()
