package com.vk.dto.user

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

/**
 * A user's profile as the API returns it with content: id, full name and photo.
 */
open class UserProfile(
    val uid: UserId,
    val fullName: String,
    val photo: String?,
) : Serializer.StreamParcelableAdapter() {

    /** Whether the current user is subscribed to this page; the live menu keeps it after a (un)subscribe. */
    @JvmField
    var subscribed: Boolean = false

    constructor() : this(UserId.DEFAULT, "", null)

    /** From a user object of the API: id, first and last name, the 100px photo. */
    constructor(json: JSONObject) : this(
        UserId(json.optLong("id")),
        "${json.optString("first_name")} ${json.optString("last_name")}".trim(),
        json.optString("photo_100").takeIf { it.isNotEmpty() },
    )

    /** Reads in the order serializeTo writes: id, full name, photo. */
    constructor(s: Serializer) : this(
        s.readParcelable<UserId>(UserId::class.java.classLoader) ?: UserId.DEFAULT,
        s.readString().orEmpty(),
        s.readString(),
    )

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(uid)
        s.writeString(fullName)
        s.writeString(photo)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<UserProfile> = object : Serializer.Creator<UserProfile> {
            override fun createFromSerializer(s: Serializer): UserProfile = UserProfile(s)
            override fun newArray(size: Int): Array<UserProfile?> = arrayOfNulls(size)
        }
    }
}
