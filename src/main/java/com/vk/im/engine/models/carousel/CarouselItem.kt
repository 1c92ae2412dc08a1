package com.vk.im.engine.models.carousel

import com.vk.core.serialize.Serializer

/**
 * An item of a message's carousel, as a nested message carries it. No field of it is read, so none is declared: it is
 * written and read as nothing.
 */
class CarouselItem : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(s: Serializer) {
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<CarouselItem> = object : Serializer.Creator<CarouselItem> {
            override fun createFromSerializer(s: Serializer): CarouselItem = CarouselItem()

            override fun newArray(size: Int): Array<CarouselItem?> = arrayOfNulls(size)
        }
    }
}
