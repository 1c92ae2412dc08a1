package com.vk.dto.stories.model

import com.vk.core.serialize.Serializer

/**
 * The background of a story or an advice card. Each kind of background writes its own fields;
 * the cards that hold one pass it through the serializer as a stream parcelable.
 */
abstract class StoryBackground : Serializer.StreamParcelableAdapter()
