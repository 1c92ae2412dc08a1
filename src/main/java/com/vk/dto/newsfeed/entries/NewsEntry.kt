package com.vk.dto.newsfeed.entries

import com.vk.core.serialize.Serializer

/**
 * Base class for any news entry
 */

abstract class NewsEntry : Serializer.StreamParcelableAdapter()
