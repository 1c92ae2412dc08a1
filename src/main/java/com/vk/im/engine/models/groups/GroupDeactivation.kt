/*
 * Carries three deactivation strings that default to empty and round-trips them through a
 * Serializer stream. serializeTo and the Serializer constructor must keep the same field order.
 */
package com.vk.im.engine.models.groups

import com.vk.core.serialize.Serializer

data class GroupDeactivation(
        val deactivated: String = "",
        val deactivatedMessage: String = "",
        val deactivatedType: String = ""
) : Serializer.StreamParcelableAdapter() {

    /**
     * Each read is forced non-null with !!, so a null string in the stream throws instead of
     * building an object.
     */
    constructor(s: Serializer) : this(
            s.readString()!!,
            s.readString()!!,
            s.readString()!!
    )

    override fun serializeTo(s: Serializer) {
        s.writeString(deactivated)
        s.writeString(deactivatedMessage)
        s.writeString(deactivatedType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<GroupDeactivation> {
            override fun createFromSerializer(s: Serializer) = GroupDeactivation(s)
            override fun newArray(size: Int) = arrayOfNulls<GroupDeactivation>(size)
        }
    }
}
