package com.vk.stat.scheme

import reflect.TypeToken

/**
 * Subclassing keeps List<String> in the superclass signature, readable at runtime despite erasure.
 */
internal class PhotoParamsStringListType : TypeToken<List<String>>()
