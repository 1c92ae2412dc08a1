/*
 * Holds one chat's settings as read-only values with defaults, and derives a few membership flags
 * from them. serializeTo writes every constructor field to a Serializer in a fixed order. The
 * Serializer constructor, reached through CREATOR, reads them back in that same order. equals,
 * hashCode and toString cover the same constructor fields. The derived flags are left out, since
 * they follow from isLeft, isKicked, isChannel and canChangeTheme.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.dto.common.im.ImageList

/**
 * Настройки беседы
 *
 * @param title заголовок беседы
 * @param avatar аватарка беседы
 * @param owner идентификатор владельца
 * @param admins набор "дополнительных" администраторов
 * @param membersCount количество участников в беседе
 * @param isCasper false - не кэс. чат, true - кэс. чат
 * @param isKicked true - текущий пользователь исключен из чата, false - иначе
 * @param isLeft true - текущий пользователь вышел из чата, false - иначе
 * @param canSeeInviteLink имеют ли права администраторы видеть ссылку на чат-приглашение
 */
class ChatSettings(
    val title: String = "",
    val avatar: ImageList = ImageList(),
    val owner: Peer = Peer.Unknown,
    val admins: Set<Peer> = emptySet(),
    val membersCount: Int = 0,
    val isCasper: Boolean = false,
    val isChannel: Boolean = false,
    val isKicked: Boolean = false,
    val isLeft: Boolean = false,
    val isService: Boolean = false,
    val isDonut: Boolean = false,
    val canInvite: Boolean = false,
    val canChangeInfo: Boolean = false,
    val canChangePinnedMsg: Boolean = false,
    val canPromoteUsers: Boolean = false,
    val canModerate: Boolean = false,
    val canCopy: Boolean = false,
    val canCall: Boolean = false,
    val canSeeInviteLink: Boolean = false,
    val canUseMassMentions: Boolean = false,
    val canChangeService: Boolean = false,
    val casperChatLink: String = "",
    val permissions: ChatPermissions? = null,
    val donutOwnerId: Long? = null,
    val typeMask: Int? = null,
    val canChangeTheme: Boolean = false,
    val canSendReactions: Boolean = false,
    val shortPollReactions: Boolean = false
) : Serializer.StreamParcelableAdapter() {
    /**
     * Reads fields strictly in the order serializeTo writes them, so adding, removing or
     * reordering a field must change both places together, or later values are read from the wrong
     * bytes. The !! calls throw if the stream yields null for title, avatar, owner, the admins
     * list or casperChatLink. The admins list becomes a Set, so duplicate peers in the stream
     * collapse into one.
     */
    constructor(s: Serializer) : this(
        s.readString()!!,
        s.readStreamParcelable<ImageList>(ImageList::class.java.classLoader)!!,
        s.readStreamParcelable<Peer>(Peer::class.java.classLoader)!!,
        s.readStreamParcelableList(Peer.CREATOR)!!.toSet(),
        s.readInt(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean(),
        s.readString()!!,
        s.readStreamParcelable(ChatPermissions::class.java.classLoader) as ChatPermissions?,
        s.readNullableLong(),
        s.readNullableInt(),
        s.readBoolean(),
        s.readBoolean(),
        s.readBoolean()
    )

    /**
     * Derived flags are computed once at construction from the read-only fields; they are never
     * serialized, and the Serializer constructor recomputes them.
     */
    val isNotChannel: Boolean = !isChannel

    /**
     * True only when the user has neither left nor been kicked; for example, isLeft = false with
     * isKicked = true gives false.
     */
    val isActiveMember: Boolean = (!isLeft) and (!isKicked)

    /**
     * Uses the same expression as isActiveMember, so both flags are always equal for any instance.
     */
    val isVisibleMember: Boolean = (!isLeft) and (!isKicked)

    /**
     * Separates leaving by choice from removal: isLeft = true with isKicked = false gives true,
     * while isLeft = true with isKicked = true gives false.
     */
    val wasLeft: Boolean = isLeft and !isKicked

    /**
     * The theme permission counts only for a current member; for example, canChangeTheme = true
     * with isLeft = true gives false.
     */
    val canChangeThemeAsMember: Boolean = canChangeTheme and !isKicked and !isLeft

    override fun serializeTo(s: Serializer) {
        s.writeString(title)
        s.writeStreamParcelable(avatar)
        s.writeStreamParcelable(owner)
        // The set is written as a list, in the set's iteration order; the reader turns it back
        // into a Set, so that order does not affect equality.
        s.writeStreamParcelableList(admins.toList())
        s.writeInt(membersCount)
        s.writeBoolean(isCasper)
        s.writeBoolean(isChannel)
        s.writeBoolean(isKicked)
        s.writeBoolean(isLeft)
        s.writeBoolean(isService)
        s.writeBoolean(isDonut)
        s.writeBoolean(canInvite)
        s.writeBoolean(canChangeInfo)
        s.writeBoolean(canChangePinnedMsg)
        s.writeBoolean(canPromoteUsers)
        s.writeBoolean(canModerate)
        s.writeBoolean(canCopy)
        s.writeBoolean(canCall)
        s.writeBoolean(canSeeInviteLink)
        s.writeBoolean(canUseMassMentions)
        s.writeBoolean(canChangeService)
        s.writeString(casperChatLink)
        // permissions may be null here, and the reader casts the result back to a nullable
        // ChatPermissions.
        s.writeStreamParcelable(permissions)
        // The nullable writers pair with readNullableLong and readNullableInt in the constructor,
        // so null survives the round trip.
        s.writeNullableLong(donutOwnerId)
        s.writeNullableInt(typeMask)
        // These last three booleans follow typeMask in both the writer and the reader, so new
        // fields belong at the end of both.
        s.writeBoolean(canChangeTheme)
        s.writeBoolean(canSendReactions)
        s.writeBoolean(shortPollReactions)
    }

    /**
     * Compares every constructor field in the same order as hashCode. Equal instances therefore
     * share a hash, which matters when settings are kept in sets or maps or compared for changes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatSettings) return false

        if (title != other.title) return false
        if (avatar != other.avatar) return false
        if (owner != other.owner) return false
        if (admins != other.admins) return false
        if (membersCount != other.membersCount) return false
        if (isCasper != other.isCasper) return false
        if (isChannel != other.isChannel) return false
        if (isKicked != other.isKicked) return false
        if (isLeft != other.isLeft) return false
        if (isService != other.isService) return false
        if (isDonut != other.isDonut) return false
        if (canInvite != other.canInvite) return false
        if (canChangeInfo != other.canChangeInfo) return false
        if (canChangePinnedMsg != other.canChangePinnedMsg) return false
        if (canPromoteUsers != other.canPromoteUsers) return false
        if (canModerate != other.canModerate) return false
        if (canCopy != other.canCopy) return false
        if (canCall != other.canCall) return false
        if (canSeeInviteLink != other.canSeeInviteLink) return false
        if (canUseMassMentions != other.canUseMassMentions) return false
        if (canChangeService != other.canChangeService) return false
        if (casperChatLink != other.casperChatLink) return false
        if (permissions != other.permissions) return false
        if (donutOwnerId != other.donutOwnerId) return false
        if (typeMask != other.typeMask) return false
        if (canChangeTheme != other.canChangeTheme) return false
        if (canSendReactions != other.canSendReactions) return false
        if (shortPollReactions != other.shortPollReactions) return false

        return true
    }

    /**
     * Folds each field into result by multiplying by 31 and adding the field's hash. A Boolean
     * adds 1 or 0, and a null adds 0. Because each position gets a different power of 31, swapping
     * which of canCopy and canCall is true gives a different result.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + avatar.hashCode()
        result = 31 * result + owner.hashCode()
        result = 31 * result + admins.hashCode()
        result = 31 * result + membersCount.hashCode()
        result = 31 * result + (if (isCasper) 1 else 0)
        result = 31 * result + (if (isChannel) 1 else 0)
        result = 31 * result + (if (isKicked) 1 else 0)
        result = 31 * result + (if (isLeft) 1 else 0)
        result = 31 * result + (if (isService) 1 else 0)
        result = 31 * result + (if (isDonut) 1 else 0)
        result = 31 * result + (if (canInvite) 1 else 0)
        result = 31 * result + (if (canChangeInfo) 1 else 0)
        result = 31 * result + (if (canChangePinnedMsg) 1 else 0)
        result = 31 * result + (if (canPromoteUsers) 1 else 0)
        result = 31 * result + (if (canModerate) 1 else 0)
        result = 31 * result + (if (canCopy) 1 else 0)
        result = 31 * result + (if (canCall) 1 else 0)
        result = 31 * result + (if (canSeeInviteLink) 1 else 0)
        result = 31 * result + (if (canUseMassMentions) 1 else 0)
        result = 31 * result + (if (canChangeService) 1 else 0)
        result = 31 * result + casperChatLink.hashCode()
        result = 31 * result + (permissions?.hashCode() ?: 0)
        result = 31 * result + (donutOwnerId?.hashCode() ?: 0)
        result = 31 * result + (typeMask?.hashCode() ?: 0)
        result = 31 * result + (if (canChangeTheme) 1 else 0)
        result = 31 * result + (if (canSendReactions) 1 else 0)
        result = 31 * result + (if (shortPollReactions) 1 else 0)
        return result
    }

    /**
     * Lists the constructor fields in declaration order; the derived membership flags are not
     * included.
     */
    override fun toString(): String {
        return "ChatSettings(title=$title, avatar=$avatar, owner=$owner, admins=$admins, membersCount=$membersCount, isCasper=$isCasper, isChannel=$isChannel, isKicked=$isKicked, isLeft=$isLeft, isService=$isService, isDonut=$isDonut, canInvite=$canInvite, canChangeInfo=$canChangeInfo, canChangePinnedMsg=$canChangePinnedMsg, canPromoteUsers=$canPromoteUsers, canModerate=$canModerate, canCopy=$canCopy, canCall=$canCall, canSeeInviteLink=$canSeeInviteLink, canUseMassMentions=$canUseMassMentions, canChangeService=$canChangeService, casperChatLink=$casperChatLink, permissions=$permissions, donutOwnerId=$donutOwnerId, typeMask=$typeMask, canChangeTheme=$canChangeTheme, canSendReactions=$canSendReactions, shortPollReactions=$shortPollReactions)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<ChatSettings> {
            // Delegates to the Serializer constructor, so the field order kept there and in
            // serializeTo is what this creator depends on.
            override fun createFromSerializer(s: Serializer): ChatSettings {
                return ChatSettings(s)
            }

            // Returns an array of the given size with every slot null, to be filled by the caller.
            override fun newArray(size: Int): Array<ChatSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
