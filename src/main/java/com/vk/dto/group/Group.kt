package com.vk.dto.group

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * A community as the API returns it with content: id, name and photo.
 */
class Group(
    val id: UserId,
    val name: String,
    val photo: String?,
) : Serializer.StreamParcelableAdapter() {

    /** Whether the current user is subscribed to this page; the live menu keeps it after a (un)subscribe. */
    @JvmField
    var subscribed: Boolean = false

    /** Reads in the order serializeTo writes: id, name, photo. */
    constructor(s: Serializer) : this(
        s.readParcelable<UserId>(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readString().orEmpty(),
        s.readString(),
    )

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(id)
        s.writeString(name)
        s.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Group> = object : Serializer.Creator<Group> {
            override fun createFromSerializer(s: Serializer): Group = Group(s)
            override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
        }
    }
}
