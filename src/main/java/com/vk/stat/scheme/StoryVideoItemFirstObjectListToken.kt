package com.vk.stat.scheme

import json.JsonPair

/**
 * Declaring a subclass records List<Any> as the superclass type argument, readable by reflection.
 */
class StoryVideoItemFirstObjectListToken : JsonPair<List<Any>>()
