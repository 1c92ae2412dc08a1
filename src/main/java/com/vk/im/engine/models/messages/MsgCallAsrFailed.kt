/*
 * Defines a Msg subtype that adds no fields of its own and can only be built from a Serializer
 * stream, through its constructor or CREATOR. equals, hashCode and toString defer to Msg, and
 * equals also requires the same class.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class MsgCallAsrFailed : Msg {

    constructor(s: Serializer) : super() {
        readFields(s)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects other Msg subtypes even when their base fields match.
        if (other !is MsgCallAsrFailed) return false

        return super.equals(other)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    override fun toString(): String {
        return "MsgCallAsrFailed() ${super.toString()}"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<MsgCallAsrFailed> {
            override fun createFromSerializer(s: Serializer) = MsgCallAsrFailed(s)
            override fun newArray(size: Int) = arrayOfNulls<MsgCallAsrFailed>(size)
        }
    }
}
