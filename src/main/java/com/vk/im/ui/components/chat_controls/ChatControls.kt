/*
 * Holds a chat's permission and toggle settings as nullable strings plus one nullable flag. They
 * are streamed through Serializer in a fixed field order, which the stream constructor reads back
 * exactly. Two built-in presets sit in a SparseArray under keys 0 and 1, and the first one is
 * exposed as the default. Because this is a data class, equality and hashing cover all twelve
 * settings.
 */
package com.vk.im.ui.components.chat_controls

import android.util.SparseArray
import com.vk.core.serialize.Serializer

data class ChatControls(
    val whoCanInvite: String? = null,
    val whoCanChangeInfo: String? = null,
    val whoCanChangePin: String? = null,
    val whoCanUseMassMentions: String? = null,
    val whoCanSeeInviteLink: String? = null,
    val whoCanCall: String? = null,
    val whoCanChangeAdmins: String? = null,
    val whoCanChangeTheme: String? = null,
    val isService: Boolean? = null,
    val isDisableStickersPopupAutoplay: String? = null,
    val isServiceMessagesDisabled: String? = null,
    val isMessageForwardDisabled: String? = null,
) : Serializer.StreamParcelableAdapter() {

    /**
     * The first eight fields use writeString, isService uses writeNullableBoolean, and the last
     * three use writeOptionalString. The stream constructor must call the matching readers in the
     * same order, or every later field shifts.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(whoCanInvite)
        s.writeString(whoCanChangeInfo)
        s.writeString(whoCanChangePin)
        s.writeString(whoCanUseMassMentions)
        s.writeString(whoCanSeeInviteLink)
        s.writeString(whoCanCall)
        s.writeString(whoCanChangeAdmins)
        s.writeString(whoCanChangeTheme)
        s.writeNullableBoolean(isService)
        s.writeOptionalString(isDisableStickersPopupAutoplay)
        s.writeOptionalString(isServiceMessagesDisabled)
        s.writeOptionalString(isMessageForwardDisabled)
    }

    constructor(s: Serializer) : this(
        whoCanInvite = s.readString(),
        whoCanChangeInfo = s.readString(),
        whoCanChangePin = s.readString(),
        whoCanUseMassMentions = s.readString(),
        whoCanSeeInviteLink = s.readString(),
        whoCanCall = s.readString(),
        whoCanChangeAdmins = s.readString(),
        whoCanChangeTheme = s.readString(),
        isService = s.readNullableBoolean(),
        isDisableStickersPopupAutoplay = s.readOptionalString(),
        isServiceMessagesDisabled = s.readOptionalString(),
        isMessageForwardDisabled = s.readOptionalString()
    )

    companion object {
        const val PRESET_COUNT: Int = 8
        // Arguments are positional in declaration order. In preset 0, the seventh value,
        // owner_and_admins, lands in whoCanChangeAdmins, while the other seven who-can fields are
        // all. Preset 1 sets all eight to owner, and both presets leave isService null.
        val PRESETS: SparseArray<ChatControls> = SparseArray<ChatControls>().apply {
            put(0, ChatControls(
                "all",
                "all",
                "all",
                "all",
                "all",
                "all",
                "owner_and_admins",
                "all",
                null,
                "enabled",
                "enabled",
                "disabled"
            ))
            put(1, ChatControls(
                "owner",
                "owner",
                "owner",
                "owner",
                "owner",
                "owner",
                "owner",
                "owner",
                null,
                "enabled",
                "enabled",
                "disabled"
            ))
        }

        // Looks up key 0 in PRESETS, so this is the same object as the first preset.
        val DEFAULT_PRESET = PRESETS[0]

        // @JvmField makes Java code see this as a static field named CREATOR.
        @JvmField
        val CREATOR: Serializer.Creator<ChatControls> = object : Serializer.Creator<ChatControls> {
            override fun createFromSerializer(s: Serializer): ChatControls {
                return ChatControls(s)
            }

            override fun newArray(size: Int): Array<ChatControls?> {
                return arrayOfNulls<ChatControls>(size)
            }
        }
    }
}
