/*
 * Models a messenger dialog and moves it through the Serializer stream. The peer is derived from
 * the id once, at construction, and the peer-type checks read it. serializeTo writes thirteen
 * fields in constructor order, and CREATOR reads them back in that same order. equals compares all
 * thirteen fields, while hashCode mixes only four of them.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.im.engine.models.MsgRequestStatus

/**
 * A messenger dialog: its id (the packed peer id), the chat settings of a chat, its place in the
 * list (archived, pinned with a pin colour, muted), its status icon, message request state and
 * inviter, its theme and the three flags that DialogExt hands on.
 */
class Dialog(
    val id: Long,
    val chatSettings: ChatSettings = ChatSettings(),
    private val archived: Boolean = false,
    private val pinned: Boolean = false,
    private val pinColor: Int = 0,
    private val muted: Boolean = false,
    private val statusIconType: Int = 0,
    val msgRequestStatus: MsgRequestStatus = MsgRequestStatus.NONE,
    val inviter: Peer? = null,
    val themeId: ThemeId? = null,
    val primaryFlag: Boolean = false,
    val secondaryFlag: Boolean = false,
    val tertiaryFlag: Boolean = false,
) : Serializer.StreamParcelableAdapter() {

    /**
     * Computed from id once per instance and never written to the stream. Each read rebuilds it
     * from the id.
     */
    val peer: Peer = Peer.fromId(id)

    fun peerType(): Peer.Type = peer.type

    /** The contact's id when the dialog is with a phone contact, else null. */
    fun contactId(): Long? = if (peer.type == Peer.Type.CONTACT) peer.id else null

    fun isChat(): Boolean = peer.type == Peer.Type.CHAT

    fun isChannel(): Boolean = chatSettings.isChannel

    fun isArchive(): Boolean = archived

    fun isPinned(): Boolean = pinned

    fun pinColor(): Int = pinColor

    fun isMuted(): Boolean = muted

    /**
     * A statusIconType of 0 means the dialog has no icon; any other value means it has one.
     */
    fun hasStatusIcon(): Boolean = statusIconType != 0

    fun statusIconType(): Int = statusIconType

    /**
     * The order of writes is the stream format. CREATOR reads positionally, so adding or moving a
     * field means changing both places together. msgRequestStatus goes out as its id, inviter may
     * be null, and themeId goes out as its string value or null.
     */
    override fun serializeTo(s: Serializer) {
        s.writeLong(id)
        s.writeStreamParcelable(chatSettings)
        s.writeBoolean(archived)
        s.writeBoolean(pinned)
        s.writeInt(pinColor)
        s.writeBoolean(muted)
        s.writeInt(statusIconType)
        s.writeInt(msgRequestStatus.id)
        s.writeStreamParcelable(inviter)
        s.writeString(themeId?.value())
        s.writeBoolean(primaryFlag)
        s.writeBoolean(secondaryFlag)
        s.writeBoolean(tertiaryFlag)
    }

    /**
     * Compares every constructor field. The derived peer is left out because it follows from id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Dialog) return false
        return id == other.id && chatSettings == other.chatSettings && archived == other.archived &&
            pinned == other.pinned && pinColor == other.pinColor && muted == other.muted &&
            statusIconType == other.statusIconType && msgRequestStatus == other.msgRequestStatus &&
            inviter == other.inviter && themeId == other.themeId && primaryFlag == other.primaryFlag &&
            secondaryFlag == other.secondaryFlag && tertiaryFlag == other.tertiaryFlag
    }

    /**
     * Mixes only id, chatSettings, msgRequestStatus and themeId. Dialogs that equals accepts agree
     * on these four, so equal dialogs always get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + chatSettings.hashCode()
        result = 31 * result + msgRequestStatus.hashCode()
        result = 31 * result + (themeId?.hashCode() ?: 0)
        return result
    }

    /**
     * Shows only the id, so two dialogs that differ in other fields print the same.
     */
    override fun toString(): String = "Dialog(id=$id)"

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<Dialog> {
            // A missing chatSettings is replaced by a default ChatSettings(). A null theme string
            // gives a null themeId, and any other string goes through ThemeId.fromValue.
            override fun createFromSerializer(s: Serializer): Dialog = Dialog(
                id = s.readLong(),
                chatSettings = s.readStreamParcelable<ChatSettings>(ChatSettings::class.java.classLoader) ?: ChatSettings(),
                archived = s.readBoolean(),
                pinned = s.readBoolean(),
                pinColor = s.readInt(),
                muted = s.readBoolean(),
                statusIconType = s.readInt(),
                msgRequestStatus = MsgRequestStatus.fromId(s.readInt()),
                inviter = s.readStreamParcelable<Peer>(Peer::class.java.classLoader),
                themeId = s.readString()?.let { ThemeId.fromValue(it) },
                primaryFlag = s.readBoolean(),
                secondaryFlag = s.readBoolean(),
                tertiaryFlag = s.readBoolean(),
            )

            override fun newArray(size: Int): Array<Dialog?> = arrayOfNulls(size)
        }
    }
}
