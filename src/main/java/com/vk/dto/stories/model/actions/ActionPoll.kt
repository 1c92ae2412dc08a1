/*
 * Wraps an optional Poll as a story sticker action of type POLL, and moves it between JSON, a
 * Serializer stream and memory. fromJson builds one owner map from user profiles and groups and
 * hands it to Poll.fromJson. serializeTo and CREATOR write and read the poll as a single stream
 * parcelable.
 */
package com.vk.dto.stories.model.actions

import com.vk.core.serialize.Serializer
import com.vk.dto.common.id.UserId
import com.vk.dto.group.Group
import com.vk.dto.newsfeed.Owner
import com.vk.dto.polls.Poll
import com.vk.dto.user.UserProfile
import com.vk.superapp.api.dto.story.WebStickerType
import com.vk.superapp.api.dto.story.actions.StickerAction
import org.json.JSONException
import org.json.JSONObject

class ActionPoll(var poll: Poll?) : StickerAction() {

    override val stickerType: WebStickerType get() = WebStickerType.POLL
    override fun serializeTo(s: Serializer) = s.writeStreamParcelable(poll)

    companion object {
        @JvmField val CREATOR = object : Serializer.Creator<ActionPoll> {
            override fun newArray(size: Int): Array<ActionPoll?> = arrayOfNulls(size)
            override fun createFromSerializer(s: Serializer): ActionPoll = ActionPoll(s.readStreamParcelable(Poll::class.java.classLoader))
        }

        // A malformed poll still yields a sticker, just without a poll
        fun fromJson(json: JSONObject, userProfiles: Map<UserId, UserProfile>?, groups: Map<UserId, Group>?): ActionPoll = try {
            val ownerMap = mutableMapOf<UserId, Owner>()
            userProfiles?.forEach { ownerMap[it.key] = Owner(it.value.uid, it.value.fullName, it.value.photo) }
            // Groups are added after user profiles, so when a group and a profile share a UserId
            // key, the group's Owner replaces the profile's.
            groups?.forEach { ownerMap[it.key] = Owner(it.value.id, it.value.name, it.value.photo) }
            ActionPoll(Poll.fromJson(json, ownerMap))
        } catch (e: JSONException) {
            ActionPoll(null)
        }
    }
}
