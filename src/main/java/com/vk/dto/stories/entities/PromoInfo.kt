package com.vk.dto.stories.entities

import com.vk.core.serialize.Serializer

/**
 * The promo data a story or its owner may carry. Each kind writes its own fields; stories and
 * story owners pass it through the serializer as a stream parcelable.
 */
abstract class PromoInfo : Serializer.StreamParcelableAdapter()
