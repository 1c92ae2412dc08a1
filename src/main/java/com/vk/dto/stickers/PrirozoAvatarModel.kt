/*
 * Holds a sticker avatar with its light and dark images and gradient colours, and passes it
 * through a Serializer stream. The nested PrirozoAvatar is written as its four separate fields
 * behind a presence flag, and CREATOR rebuilds it from them in the same order.
 */
package com.vk.dto.stickers

import com.vk.core.serialize.Serializer
import com.vk.dto.common.Image

/**
 * A sticker avatar with its light and dark images and the two colours of its background gradient.
 */
data class PrirozoAvatarModel(
    val avatar: PrirozoAvatar?,
    val lightAvatar: Image?,
    val darkAvatar: Image?,
    val gradientStartColor: Int,
    val gradientEndColor: Int,
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        // The flag comes first so the reader knows whether four avatar fields follow. A null
        // avatar writes only false.
        s.writeBoolean(avatar != null)
        if (avatar != null) {
            s.writeInt(avatar.avatarId)
            s.writeInt(avatar.characterId)
            s.writeString(avatar.title)
            s.writeBoolean(avatar.isDefault)
        }
        // Either image can be null and is read back as null.
        s.writeStreamParcelable(lightAvatar)
        s.writeStreamParcelable(darkAvatar)
        s.writeInt(gradientStartColor)
        s.writeInt(gradientEndColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Serializer.Creator<PrirozoAvatarModel> {
            // Kotlin evaluates arguments left to right, so the four reads fill avatarId,
            // characterId, title and isDefault in the order serializeTo wrote them.
            override fun createFromSerializer(s: Serializer): PrirozoAvatarModel = PrirozoAvatarModel(
                if (s.readBoolean()) PrirozoAvatar(s.readInt(), s.readInt(), s.readString(), s.readBoolean()) else null,
                s.readStreamParcelable(Image::class.java.classLoader),
                s.readStreamParcelable(Image::class.java.classLoader),
                s.readInt(),
                s.readInt(),
            )

            override fun newArray(size: Int): Array<PrirozoAvatarModel?> = arrayOfNulls(size)
        }
    }
}
