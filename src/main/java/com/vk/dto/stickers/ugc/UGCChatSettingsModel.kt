/*
 * Holds per-chat settings for user-made stickers: a chat id and six flags about hiding, onboarding
 * and edit rights. By default the stickers are hidden in the keyboard, every other flag is false
 * and chatId is 0. equals and hashCode compare all seven fields. serializeTo writes one long and
 * then six booleans, and CREATOR reads them back by position.
 */
package com.vk.dto.stickers.ugc

import com.vk.core.serialize.Serializer

class UGCChatSettingsModel(
    val chatId: Long = 0L,
    val isHiddenInKb: Boolean = true,
    val isHiddenEverywhere: Boolean = false,
    val needToShowOnboarding: Boolean = false,
    val isEditBanned: Boolean = false,
    val isCanEdit: Boolean = false,
    val canHide: Boolean = false
) : Serializer.StreamParcelableAdapter() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UGCChatSettingsModel) return false

        if (chatId != other.chatId) return false
        if (isHiddenInKb != other.isHiddenInKb) return false
        if (isHiddenEverywhere != other.isHiddenEverywhere) return false
        if (needToShowOnboarding != other.needToShowOnboarding) return false
        if (isEditBanned != other.isEditBanned) return false
        if (isCanEdit != other.isCanEdit) return false
        if (canHide != other.canHide) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, where Boolean.hashCode is
        // 1231 for true and 1237 for false. With the defaults, chatId 0 hashes to 0 and the next
        // step gives 31*0 + 1231 = 1231.
        var result = chatId.hashCode()
        result = 31 * result + isHiddenInKb.hashCode()
        result = 31 * result + isHiddenEverywhere.hashCode()
        result = 31 * result + needToShowOnboarding.hashCode()
        result = 31 * result + isEditBanned.hashCode()
        result = 31 * result + isCanEdit.hashCode()
        result = 31 * result + canHide.hashCode()
        return result
    }

    override fun toString(): String {
        return "UGCChatSettingsModel(chatId=$chatId, isHiddenInKb=$isHiddenInKb, isHiddenEverywhere=$isHiddenEverywhere, needToShowOnboarding=$needToShowOnboarding, isEditBanned=$isEditBanned, canEdit=$isCanEdit, canHide=$canHide)"
    }

    override fun serializeTo(s: Serializer) {
        s.writeLong(chatId)
        s.writeBoolean(isHiddenInKb)
        s.writeBoolean(isHiddenEverywhere)
        s.writeBoolean(needToShowOnboarding)
        s.writeBoolean(isEditBanned)
        s.writeBoolean(isCanEdit)
        s.writeBoolean(canHide)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<UGCChatSettingsModel> =
            object : Serializer.Creator<UGCChatSettingsModel> {
                override fun createFromSerializer(s: Serializer): UGCChatSettingsModel {
                    // The six flags come from identical readBoolean calls, so only their position
                    // tells them apart. Reordering or inserting a flag here without the same
                    // change in serializeTo shifts every later value; for example, swapping the
                    // first two reads would load isHiddenInKb into isHiddenEverywhere.
                    return UGCChatSettingsModel(
                        s.readLong(),
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean(),
                        s.readBoolean()
                    )
                }

                override fun newArray(i: Int): Array<UGCChatSettingsModel?> {
                    return arrayOfNulls<UGCChatSettingsModel>(i)
                }
            }
    }
}
