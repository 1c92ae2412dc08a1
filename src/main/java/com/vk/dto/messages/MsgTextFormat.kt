/*
 * Formatting data for message text: a version number plus a list of MsgTextFormatItem ranges. The
 * stream form is the version followed by the list, read back in the same order by the Serializer
 * constructor behind CREATOR. A shared instance with version 1 and no items is exposed through
 * empty.
 */
package com.vk.dto.messages

import com.vk.core.serialize.Serializer

class MsgTextFormat(val version: Int = 1, val items: List<MsgTextFormatItem>) : Serializer.StreamParcelableAdapter() {

    /**
     * A null list read from the stream becomes an empty list.
     */
    constructor(s: Serializer) : this(
        s.readInt(),
        s.readList(MsgTextFormatItem::class.java).orEmpty()
    )

    override fun serializeTo(s: Serializer) {
        s.writeInt(version)
        s.writeList(items)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgTextFormat) return false

        if (version != other.version) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = version.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "MsgTextFormat(version=$version, items=$items)"
    }

    companion object {

        /**
         * EMPTY is built once, so every read of empty returns the same instance.
         */
        private val EMPTY = MsgTextFormat(items = emptyList())

        val empty: MsgTextFormat
            get() = EMPTY

        @JvmField
        val CREATOR = object : Serializer.Creator<MsgTextFormat> {
            override fun createFromSerializer(s: Serializer) = MsgTextFormat(s)
            override fun newArray(size: Int): Array<MsgTextFormat?> = arrayOfNulls(size)
        }
    }
}
