/*
 * Gson type token that keeps the generic type of a list of strings.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

internal class PhotoParamsStringListType : TypeToken<List<String>>()
