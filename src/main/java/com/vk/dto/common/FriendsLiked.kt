/*
 * Holds the ids of friends who liked an object and, optionally, their profiles. An instance is
 * built from a Serializer stream or from a JSON object. serializeTo writes the ids before the
 * profiles, which is the order the stream constructor reads them back in.
 */
package com.vk.dto.common

import com.vk.core.extensions.toIntList
import com.vk.core.serialize.Serializer
import com.vk.dto.user.UserProfile
import org.json.JSONException
import org.json.JSONObject
import java.util.Objects

abstract class FriendsLiked : Serializer.StreamParcelable {
    /**
     * Список идентификаторов друзей пользователя, которые добавили объект в «Мне нравится»
     */
    public val friendsIds: List<Int>

    /**
     * Список объектов [UserProfile] с информацией о пользователях.
     */
    public var profiles: List<UserProfile>?

    constructor(s: Serializer) : this(
        s.readIntList() ?: emptyList(),
        s.readParcelableList(UserProfile::class.java.getClassLoader())
    )

    /**
     * JSON carries only the friends_liked ids, so profiles start as null, and a missing array
     * gives an empty id list.
     */
    @Throws(JSONException::class)
    constructor(js: JSONObject) : this(js.optJSONArray("friends_liked")?.toIntList() ?: emptyList(), null)

    constructor(friendsIds: List<Int>, profiles: List<UserProfile>?) {
        this.friendsIds = friendsIds
        this.profiles = profiles
    }

    override fun serializeTo(s: Serializer) {
        s.writeIntList(this.friendsIds)
        s.writeParcelableList(this.profiles)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is FriendsLiked) return false
        if (this.friendsIds != o.friendsIds) return false
        if (this.profiles != o.profiles) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        return Objects.hash(this.friendsIds, this.profiles)
    }
}
