package com.vk.dto.newsfeed

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import org.json.JSONObject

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
        /** From a user object of the API: id, full name, the 100px photo and the first name. */
        @JvmStatic
        fun fromProfileJson(json: JSONObject): Owner = Owner(
            UserId(json.optLong("id")),
            "${json.optString("first_name")} ${json.optString("last_name")}".trim(),
            json.optString("photo_100").takeIf { it.isNotEmpty() },
            json.optString("first_name").takeIf { it.isNotEmpty() }
        )

        /** From a community object of the API: its owner id is the negated community id. */
        @JvmStatic
        fun fromGroupJson(json: JSONObject): Owner = Owner(
            UserId(-json.optLong("id")),
            json.optString("name").takeIf { it.isNotEmpty() },
            json.optString("photo_100").takeIf { it.isNotEmpty() }
        )

        @JvmField
        val CREATOR: Serializer.Creator<Owner> = object : Serializer.Creator<Owner> {
            override fun createFromSerializer(s: Serializer): Owner = Owner(s)
            override fun newArray(size: Int): Array<Owner?> = arrayOfNulls(size)
        }
    }
}
