/*
 * Holds seven yes or no rights a user has over a playlist. The rights move through the stream
 * Serializer as seven booleans in one fixed order. The data class gives equality over all seven
 * fields.
 */
package com.vk.dto.music

import com.vk.core.serialize.Serializer

/**
 * What the user may do with a playlist.
 */
data class PlaylistPermissions(
    val addAudios: Boolean,
    val deleteAudiosInside: Boolean,
    val editAudiosOrder: Boolean,
    val toggleComments: Boolean,
    val editDescription: Boolean,
    val editTitle: Boolean,
    val share: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * Reads in the order serializeTo writes.
     */
    constructor(s: Serializer) : this(
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean()
    )

    /**
     * The reader takes seven booleans by position with no names, so swapping two writes here
     * silently swaps the two rights on reading.
     */
    override fun serializeTo(s: Serializer) {
        s.writeBoolean(addAudios)
        s.writeBoolean(deleteAudiosInside)
        s.writeBoolean(editAudiosOrder)
        s.writeBoolean(toggleComments)
        s.writeBoolean(editDescription)
        s.writeBoolean(editTitle)
        s.writeBoolean(share)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PlaylistPermissions> {
            // Delegates to the Serializer constructor, which holds the matching read order.
            override fun createFromSerializer(s: Serializer): PlaylistPermissions = PlaylistPermissions(s)

            override fun newArray(size: Int): Array<PlaylistPermissions?> = arrayOfNulls(size)
        }
    }
}
