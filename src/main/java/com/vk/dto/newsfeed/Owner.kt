package com.vk.dto.newsfeed

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId

/**
 * The author of a piece of content, a user or a community: its id, the name to show, its photo
 * address and, for users, the first name.
 */
class Owner(
    val id: UserId = UserId.DEFAULT,
    val name: String? = null,
    val photo: String? = null,
    val firstName: String? = null
) : Serializer.StreamParcelableAdapter() {

    /** Reads in the order serializeTo writes: id, name, photo, first name. */
    constructor(s: Serializer) : this(
        s.readParcelable<UserId>(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readString(),
        s.readString(),
        s.readString()
    )

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(id)
        s.writeString(name)
        s.writeString(photo)
        s.writeString(firstName)
    }

    override fun toString(): String = "Owner(id=$id, name=$name)"

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<Owner> = object : Serializer.Creator<Owner> {
            override fun createFromSerializer(s: Serializer): Owner = Owner(s)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }
}
