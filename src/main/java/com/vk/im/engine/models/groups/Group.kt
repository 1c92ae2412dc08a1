/*
 * Holds a group's profile for messaging and exposes it as a PeerEntity, mapping peer id, name,
 * screen name and image onto its fields with a fixed GROUP peer type. Instances round-trip through
 * Serializer: serializeTo writes the fourteen constructor fields in a fixed order, and the private
 * constructor reached through CREATOR reads them back in that same order. The type and status
 * enums travel as int codes and are rebuilt with GroupType.fromId and GroupStatus.fromId. equals,
 * hashCode and toString are spelled out over the same fourteen fields.
 */
package com.vk.im.engine.models.groups

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.dto.common.VerifyInfo
import com.vk.dto.common.im.ImageList
import entities.PeerEntity
import java.util.regex.Pattern

class Group(
    override val id: Long,
    val title: String,
    override val domain: String,
    val avatar: ImageList,
    val type: GroupType,
    val isVerified: Boolean,
    val canSendMsgToMe: Boolean,
    val canSendNotifyToMe: Boolean,
    val groupStatus: GroupStatus,
    val answerMinutes: Int,
    val syncTime: Long,
    val membersCount: Int,
    val activity: String,
    override val avatarIsNft: Boolean
) : Serializer.StreamParcelableAdapter(), PeerEntity {
    /**
     * lazyOf wraps a value that is already built, so VerifyInfo is created once at construction
     * from isVerified, and verifyInfo returns that same instance on every call.
     */
    val cachedVerifyInfo: VerifyInfo by lazyOf(VerifyInfo(isVerified))

    public override fun getPeerType(): Peer.Type {
        return Peer.Type.GROUP
    }

    public override fun getImageList(): ImageList {
        return avatar
    }

    public override fun getScreenName(): String {
        return domain
    }

    override val verifyInfo: VerifyInfo
        get() = cachedVerifyInfo

    public override fun getPeerId(): Long {
        return id
    }

    public override fun name(): String {
        return title
    }

    // Default domains look like "club123" or "group123".
    public override fun hasCustomDomain(): Boolean {
        // matches() needs the whole screen name to fit the pattern, so "club123" gives false,
        // while "myclub123" or "club12a" give true.
        return !DOMAIN_PATTERN.matcher(getScreenName()).matches()
    }

    /**
     * The write order is a format contract with the private constructor below; enums go out as
     * their int codes, so a stored code that fromId does not know makes reading throw
     * IllegalArgumentException.
     */
    public override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeString(title)
        s.writeString(domain)
        s.writeParcelable(avatar)
        s.writeInt(type.type)
        s.writeBoolean(isVerified)
        s.writeBoolean(canSendMsgToMe)
        s.writeBoolean(canSendNotifyToMe)
        s.writeInt(groupStatus.id)
        s.writeInt(answerMinutes)
        s.writeLong(syncTime)
        s.writeInt(membersCount)
        s.writeString(activity)
        s.writeBoolean(avatarIsNft)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Group) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (domain != other.domain) return false
        if (avatar != other.avatar) return false
        if (type != other.type) return false
        if (isVerified != other.isVerified) return false
        if (canSendMsgToMe != other.canSendMsgToMe) return false
        if (canSendNotifyToMe != other.canSendNotifyToMe) return false
        if (groupStatus != other.groupStatus) return false
        if (answerMinutes != other.answerMinutes) return false
        if (syncTime != other.syncTime) return false
        if (membersCount != other.membersCount) return false
        if (activity != other.activity) return false
        return avatarIsNft == other.avatarIsNft
    }

    /**
     * Mixes the same fields that equals compares, using multiplier 31 and 1 or 0 for booleans, so
     * groups that are equal also hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (if (isVerified) 1 else 0)
        result = result * 31 + (if (canSendMsgToMe) 1 else 0)
        result = result * 31 + (if (canSendNotifyToMe) 1 else 0)
        result = result * 31 + groupStatus.hashCode()
        result = result * 31 + answerMinutes.hashCode()
        result = result * 31 + syncTime.hashCode()
        result = result * 31 + membersCount.hashCode()
        result = result * 31 + activity.hashCode()
        return 31 * result + (if (avatarIsNft) 1 else 0)
    }

    override fun toString(): String {
        return "Group(id=$id, title=$title, domain=$domain, avatar=$avatar, type=$type, isVerified=$isVerified, canSendMsgToMe=$canSendMsgToMe, canSendNotifyToMe=$canSendNotifyToMe, groupStatus=$groupStatus, answerMinutes=$answerMinutes, syncTime=$syncTime, membersCount=$membersCount, activity=$activity, avatarIsNft=$avatarIsNft)"
    }

    /**
     * Reads fields in serializeTo's order; each !! throws if a string or the avatar comes back
     * null.
     */
    private constructor(s: Serializer) : this(
        s.readLong(),
        s.readString()!!,
        s.readString()!!,
        s.readParcelable<ImageList>(ImageList::class.java.classLoader)!!,
        GroupType.fromId(s.readInt()),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        GroupStatus.fromId(s.readInt()),
        s.readInt(),
        s.readLong(),
        s.readInt(),
        s.readString()!!,
        s.readBoolean()
    )

    companion object {
        // @JvmField exposes CREATOR as a plain static field, so callers can reach it without a
        // getter.
        @JvmField val CREATOR: Serializer.Creator<Group> = object : Serializer.Creator<Group> {
            override fun createFromSerializer(serializer: Serializer): Group {
                return Group(serializer)
            }

            override fun newArray(size: Int): Array<Group?> {
                return arrayOfNulls(size)
            }
        }

        // Compiled on the first hasCustomDomain call and then shared by every Group.
        private val DOMAIN_PATTERN: Pattern by lazy {
            Pattern.compile("(club|group)\\d+$")
        }
    }
}
