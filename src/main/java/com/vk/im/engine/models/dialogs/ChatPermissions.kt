/*
 * Carries no state: serializeTo writes nothing and CREATOR reads nothing, so every stream round
 * trip yields a fresh, equal instance.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer

/**
 * A chat's permissions, kept with its [ChatSettings].
 */
class ChatPermissions : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
    }

    /**
     * Any two instances count as equal, so hashCode returns the constant 0 to stay consistent with
     * equals.
     */
    override fun equals(other: Any?): Boolean = other is ChatPermissions

    override fun hashCode(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ChatPermissions> {
            override fun createFromSerializer(s: Serializer): ChatPermissions = ChatPermissions()

            override fun newArray(size: Int): Array<ChatPermissions?> = arrayOfNulls(size)
        }
    }
}
