/*
 * Holds a friend folder's id and name and round-trips them through a Serializer. The Creator must
 * read the long and then the string, in the same order that serializeTo writes them.
 */
package com.vk.dto.common

import com.vk.core.serialize.Serializer

open class FriendFolder : Serializer.StreamParcelableAdapter() {
    var folderId: Long = 0
    var name: String = ""
    override fun serializeTo(s: Serializer) {
        s.writeLong(folderId)
        s.writeString(name)
    }

    override fun toString(): String {
        // Returns only the name, so a folder with an empty name prints as an empty string.
        return name
    }

    class Creator : Serializer.Creator<FriendFolder> {
        override fun createFromSerializer(s: Serializer): FriendFolder {
            val result = FriendFolder()
            result.folderId = s.readLong()
            // A null string read from the stream throws here, which keeps name non-null.
            result.name = s.readString()!!
            return result
        }

        // Slots are pre-filled with empty folders instead of being left null
        override fun newArray(size: Int): Array<FriendFolder?> {
            val folders = arrayOfNulls<FriendFolder>(size)
            for (i in 0 until size) {
                // Each slot gets its own new instance rather than one shared folder.
                folders[i] = FriendFolder()
            }
            return folders
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
