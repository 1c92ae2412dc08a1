/*
 * Wraps a dialog holder together with profile info and an optional theme id, and derives the peer
 * and flag fields from the holder once, at construction. Both constructors end in the second one,
 * which reads the holder's id and its optional dialog to fill every derived field, so those fields
 * do not follow later changes to the holder. Serialization writes the holder's id, flag and
 * dialog, then the profiles and theme value, and CREATOR reads them back in that same order to
 * rebuild the holder.
 */
package com.vk.im.engine.models.dialogs

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Peer
import com.vk.im.engine.models.MsgRequestStatus
import com.vk.im.engine.models.ProfilesInfo
import holders.DialogHolder

class DialogExt : Serializer.StreamParcelableAdapter {
    /**
     * Source of the id, flag and optional dialog; the derived fields below are snapshots taken
     * from it in the constructor.
     */
    val dialogHolder: DialogHolder<Dialog>
    val profilesInfo: ProfilesInfo
    val dialogId: Long
    val peer: Peer
    val peerId: Long
    val peerType: Peer.Type
    val hasPrimaryFlag: Boolean
    val hasSecondaryFlag: Boolean
    val hasTertiaryFlag: Boolean
    /**
     * Unlike hasPrimaryFlag, this stays null when the holder has no dialog, so callers can tell
     * "no dialog" apart from "flag false".
     */
    val primaryFlagOrNull: Boolean?

    /**
     * Id используемой темы оформления диалога
     */
    val themeId: ThemeId?

    val dialog: Dialog?
        get() = dialogHolder.dialog

    /** True when the dialog carries a message request (in any state but none). */
    val isFlagW: Boolean
        get() = dialog?.msgRequestStatus?.let { it != MsgRequestStatus.NONE } ?: false

    /**
     * Builds a holder from just the id, so there is no dialog and every has-flag field comes out
     * false.
     */
    constructor(
        dialogId: Long,
        profilesInfo: ProfilesInfo = ProfilesInfo()
    ) : this(DialogHolder(dialogId), profilesInfo)

    /**
     * The themeId default takes the theme from the loaded dialog; the deserializer passes its own
     * value instead.
     */
    constructor(
        dialogHolder: DialogHolder<Dialog>,
        profilesInfo: ProfilesInfo = ProfilesInfo(),
        themeId: ThemeId? = dialogHolder.dialog?.themeId
    ) {
        this.dialogHolder = dialogHolder
        this.profilesInfo = profilesInfo
        this.themeId = themeId
        dialogId = dialogHolder.id
        // Peer id and peer type are both decoded from the dialog id.
        peer = Peer.fromId(dialogId)
        peerId = peer.id
        peerType = peer.type
        hasPrimaryFlag = dialogHolder.dialog?.primaryFlag ?: false
        hasSecondaryFlag = dialogHolder.dialog?.secondaryFlag ?: false
        primaryFlagOrNull = dialogHolder.dialog?.primaryFlag
        hasTertiaryFlag = dialogHolder.dialog?.tertiaryFlag ?: false
    }

    override fun serializeTo(s: Serializer) {
        s.writeLong(dialogHolder.id)
        // Field order here must match the reads in createFromSerializer.
        s.writeBoolean(dialogHolder.flag)
        s.writeParcelable(dialogHolder.dialog)
        s.writeParcelable(profilesInfo)
        // A null theme is written as an empty string, which keeps the number of fields fixed for
        // the reader.
        s.writeString(themeId?.value() ?: "")
    }

    /**
     * Compares only profiles, holder and theme; the derived fields come from the holder, so they
     * need no separate check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The javaClass comparison means an instance of a subclass never equals a DialogExt.
        if (other?.javaClass != javaClass) return false
        other as DialogExt

        if (profilesInfo != other.profilesInfo) return false
        if (dialogHolder != other.dialogHolder) return false
        if (themeId != other.themeId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = profilesInfo.hashCode()
        result = result * 31 + dialogHolder.hashCode()
        result += themeId?.hashCode() ?: 0
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<DialogExt> =
            object : Serializer.Creator<DialogExt> {
                override fun createFromSerializer(serializer: Serializer): DialogExt {
                    val dialogId = serializer.readLong()
                    val flag = serializer.readBoolean()
                    val dialog = serializer.readParcelable(Dialog::class.java.classLoader) as Dialog?
                    val profilesInfo = serializer.readParcelable<ProfilesInfo>(ProfilesInfo::class.java.classLoader) as ProfilesInfo
                    // Unknown or missing theme values fall back to UNKNOWN
                    val themeId = serializer.readString()?.let { ThemeId.fromValue(it) } ?: ThemeId.UNKNOWN
                    // Rebuilds the holder with the saved dialog and flag, then the secondary
                    // constructor recomputes the peer and flag fields from it.
                    return DialogExt(DialogHolder(dialogId, dialog, flag), profilesInfo, themeId)
                }

                override fun newArray(size: Int): Array<DialogExt?> = arrayOfNulls(size)
            }
    }
}
