package com.vk.stat.scheme

import com.google.gson.reflect.TypeToken as JsonPair

/**
 * Declaring a subclass records List<Any> as the superclass type argument, readable by reflection.
 */
class AdsBannerObjectListToken : JsonPair<List<Any>>()
