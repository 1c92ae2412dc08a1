/*
 * Represents a service message with a free-form text body. The body is appended after the parent's
 * extra data when written and read back in that order. Equality and hashing depend on the body
 * alone.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgServiceCustom(
        msgBody: String = ""
) : Msg() {

    /**
     * Starts as the empty string by default and can change only inside this class, as when
     * readExtra fills it from a stream.
     */
    var msgBody: String = msgBody
        private set

    constructor(s: Serializer) : this() {
        readFields(s)
    }

    override fun writeExtra(s: Serializer) {
        super.writeExtra(s)
        s.writeString(msgBody)
    }

    override fun readExtra(s: Serializer) {
        super.readExtra(s)
        // The !! throws if the stream yields a null string here.
        msgBody = s.readString()!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgServiceCustom) return false
        if (msgBody != other.msgBody) return false
        return true
    }

    override fun toString(): String {
        return "MsgServiceCustom(msgBody=$msgBody)"
    }

    override fun hashCode(): Int {
        return msgBody.hashCode()
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<MsgServiceCustom> = object : Serializer.Creator<MsgServiceCustom> {
            override fun createFromSerializer(s: Serializer): MsgServiceCustom {
                return MsgServiceCustom(s)
            }

            override fun newArray(size: Int): Array<MsgServiceCustom?> {
                return arrayOfNulls<MsgServiceCustom>(size)
            }
        }
    }
}
