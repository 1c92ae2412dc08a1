/*
 * Gson type token that keeps the generic type of a mutable list holding untyped elements.
 */
package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken

internal class StoryVideoItemObjectListType2 : TypeToken<MutableList<Any>>()
