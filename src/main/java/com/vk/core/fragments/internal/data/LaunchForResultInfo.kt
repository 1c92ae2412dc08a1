/*
 * Records one for-result launch as source id, target id and request code. It writes those three
 * fields in order, CREATOR reads them back in the same order, and equality and hashing cover all
 * three.
 */
package com.vk.core.fragments.internal.data

import com.vk.core.serialize.Serializer

internal class LaunchForResultInfo(
    val idFrom: String,
    val idTo: String,
    val reqCode: Int
) : Serializer.StreamParcelableAdapter() {
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(idFrom)
        serializer.writeString(idTo)
        serializer.writeInt(reqCode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LaunchForResultInfo) return false

        if (idFrom != other.idFrom) return false
        if (idTo != other.idTo) return false
        if (reqCode != other.reqCode) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-based combination that matches equals over the same three fields.
        var result = idFrom.hashCode()
        result = 31 * result + idTo.hashCode()
        result = 31 * result + reqCode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LaunchForResultInfo(idFrom=$idFrom, idTo=$idTo, reqCode=$reqCode)"
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<LaunchForResultInfo> = object : Serializer.Creator<LaunchForResultInfo> {
            // Reads must follow the write order in serializeTo; a null string read throws at the
            // non-null assertion.
            override fun createFromSerializer(serializer: Serializer) = LaunchForResultInfo(
                idFrom = serializer.readString()!!,
                idTo = serializer.readString()!!,
                reqCode = serializer.readInt()
            )

            override fun newArray(size: Int): Array<LaunchForResultInfo?> = arrayOfNulls(size)
        }
    }
}
