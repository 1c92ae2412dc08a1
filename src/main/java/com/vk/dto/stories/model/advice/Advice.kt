/*
 * Mutable base for story advice entries. Subclasses fill the fields, and serializeTo writes them
 * in declaration order, storing type by its ordinal.
 */
package com.vk.dto.stories.model.advice

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.stories.model.StoryBackground

abstract class Advice : Serializer.StreamParcelableAdapter() {

    lateinit var type: AdviceType
    var title: String? = null
    var description: String? = null
    var timestamp = 0L
    var count = 0
    var userId: UserId? = null
    var available = false
    var buttonText: String? = null
    var background: StoryBackground? = null

    override fun serializeTo(s: Serializer) {
        // type must be assigned before serializing, or reading the lateinit property throws;
        // ordinals shift if AdviceType constants are reordered.
        s.writeInt(type.ordinal)
        s.writeString(title)
        s.writeString(description)
        s.writeLong(timestamp)
        s.writeInt(count)
        s.writeParcelable(userId)
        s.writeBoolean(available)
        s.writeString(buttonText)
        s.writeStreamParcelable(background)
    }

}
