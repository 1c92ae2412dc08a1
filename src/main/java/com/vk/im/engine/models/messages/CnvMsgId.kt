/*
 * Identifies a message by a dialog id plus a number within that dialog, as a value type compared
 * on both fields. Instances are written to and rebuilt from a Serializer stream, so the reading
 * constructor and serializeTo must keep the same field order.
 */
package com.vk.im.engine.models.messages

import com.vk.core.serialize.Serializer

class CnvMsgId(
        val dialogId: Long,
        val msgCnvId: Int
) : Serializer.StreamParcelable {

    /**
     * Reads the long and then the int, matching serializeTo's write order; swapping either side
     * would misread the stream.
     */
    constructor(s: Serializer) : this(
            dialogId = s.readLong(),
            msgCnvId = s.readInt()
    )

    override fun serializeTo(s: Serializer) {
        s.writeLong(dialogId)
        s.writeInt(msgCnvId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CnvMsgId) return false

        if (dialogId != other.dialogId) return false
        if (msgCnvId != other.msgCnvId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = dialogId.hashCode()
        // Combines both fields with factor 31, so equal ids always hash equally, matching equals.
        result = result * 31 + msgCnvId.hashCode()
        return result
    }

    override fun toString(): String {
        return "CnvMsgId(dialogId=$dialogId, msgCnvId=$msgCnvId)"
    }


    companion object {
        /**
         * Rebuilds instances through the stream constructor; newArray returns an array of nulls of
         * the requested size.
         */
        @JvmField val CREATOR: Serializer.Creator<CnvMsgId> = object : Serializer.Creator<CnvMsgId> {
            override fun createFromSerializer(s: Serializer): CnvMsgId {
                return CnvMsgId(s)
            }

            override fun newArray(size: Int): Array<CnvMsgId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
