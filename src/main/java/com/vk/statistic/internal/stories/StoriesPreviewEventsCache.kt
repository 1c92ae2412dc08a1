/*
 * Wraps a linked list of preview event strings in a serializable EventsStack and gives it to
 * StickerDiskStorage.save as a one-element list under a fixed key. EventsStack writes its items as
 * a string list, and its CREATOR reads that list back into a new LinkedList, so the write and read
 * formats must stay matched.
 */
package com.vk.statistic.internal.stories

import com.vk.common.serialize.StickerDiskStorage
import com.vk.core.serialize.Serializer
import java.util.LinkedList

object StoriesPreviewEventsCache {
    private val previewEvents = LinkedList<String>()
    /**
     * eventsStack holds the same LinkedList instance as previewEvents, so any change to that list
     * shows up in what sendViewEvent saves.
     */
    private val eventsStack = EventsStack(previewEvents)

    fun sendViewEvent() {
        StickerDiskStorage.save("stories:events:preview:view", listOf(eventsStack))
    }

    class EventsStack(val items: LinkedList<String>) : Serializer.StreamParcelableAdapter() {
        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<EventsStack> = object : Serializer.Creator<EventsStack> {
                override fun createFromSerializer(s: Serializer): EventsStack {
                    // A null list read back becomes an empty stack because of orEmpty.
                    return EventsStack(LinkedList(s.readStringList().orEmpty()))
                }

                override fun newArray(i: Int): Array<EventsStack?> = arrayOfNulls(i)
            }
        }

        /**
         * Equality and hashCode both depend only on items, so two stacks holding equal string
         * sequences are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventsStack) return false

            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            return items.hashCode()
        }

        override fun serializeTo(s: Serializer) {
            s.writeStringList(items)
        }

        override fun toString(): String {
            return "EventsStack(list=$items)"
        }
    }
}
