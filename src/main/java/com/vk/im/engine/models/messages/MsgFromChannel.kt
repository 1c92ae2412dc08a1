/*
 * A message from a channel that adds text, a mutable attachment list and nested messages to the
 * base Msg. Only attaches goes through the serialization hooks and takes part in equals and
 * hashCode; text and nestedMsgs are neither written nor compared.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer
import com.vk.dto.attaches.Attach
import com.vk.im.engine.models.attaches.AttachWall

class MsgFromChannel() : Msg(), MsgAttachSource {
    var text = ""
    override var attaches = mutableListOf<Attach>()
    override var nestedMsgs : List<NestedMsg> = ArrayList()

    /**
     * Rebuilds the message from a stream; readFields calls readExtra midway, and that call
     * restores attaches.
     */
    constructor(s: Serializer) : this() {
        readFields(s)
    }

    /**
     * Returns the first wall attachment in list order, or null when there is none.
     */
    fun findAttachWall(): AttachWall? = attaches.filterIsInstance<AttachWall>().firstOrNull()

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // A missing list becomes an empty mutable one, so attaches is never left null after
        // reading.
        attaches = s.readParcelableList<Attach>(Attach::class.java.classLoader).orEmpty().toMutableList()
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeParcelableList(attaches)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class check, so a plain Msg or another subclass with matching fields is never
        // equal to this.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MsgFromChannel

        if (attaches != other.attaches) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Folds attaches into the base hash, the one field added here that equals also compares.
        result = 31 * result + attaches.hashCode()
        return result
    }


    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgFromChannel> {
            override fun createFromSerializer(s: Serializer): MsgFromChannel {
                return MsgFromChannel(s)
            }

            override fun newArray(size: Int): Array<MsgFromChannel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
