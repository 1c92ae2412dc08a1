/*
 * Represents a screenshot message with no fields of its own, so it is read, written, compared and
 * hashed entirely through Msg.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgScreenshot : Msg {
    constructor() : super()
    constructor(s: Serializer) {
        // This class does not override readFields, so this call resolves to Msg's version.
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MsgScreenshot) return false
        // Only the parent state decides equality, which matches hashCode.
        if (!super.equals(other)) return false
        return true
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MsgScreenshot() ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<MsgScreenshot> = object : Serializer.Creator<MsgScreenshot> {
            override fun createFromSerializer(s: Serializer): MsgScreenshot {
                return MsgScreenshot(s)
            }

            override fun newArray(size: Int): Array<MsgScreenshot?> {
                return arrayOfNulls<MsgScreenshot>(size)
            }
        }
    }
}
