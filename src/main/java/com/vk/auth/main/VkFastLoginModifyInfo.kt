/*
 * Carries fast-login profile changes: a token, names, avatar url, account type, an optional bitmap
 * and extras. It is a Serializer-based parcelable. serializeTo and the CREATOR handle the same
 * seven fields in the same order, so a change to one must be mirrored in the other.
 */
package com.vk.auth.main

import android.graphics.Bitmap
import android.os.Bundle
import com.vk.core.serialize.Serializer

class VkFastLoginModifyInfo(
    val token: String,
    val firstName: String,
    val lastName: String,
    val avatarUrl: String,
    val accountType: Int,
    val avatar: Bitmap?,
    val extras: Bundle?
) : Serializer.StreamParcelableAdapter() {
    /**
     * The write order here is the stream format read back field by field below.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(token)
        s.writeString(firstName)
        s.writeString(lastName)
        s.writeString(avatarUrl)
        s.writeInt(accountType)
        s.writeParcelable(avatar)
        s.writeBundle(extras)
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VkFastLoginModifyInfo> = object :
            Serializer.Creator<VkFastLoginModifyInfo> {
            override fun createFromSerializer(s: Serializer): VkFastLoginModifyInfo {
                // Null strings are read back as empty, so every string property of the rebuilt
                // object is non-null.
                return VkFastLoginModifyInfo(
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readString().orEmpty(),
                    s.readInt(),
                    s.readParcelable(Bitmap::class.java.classLoader),
                    s.readBundle(Bundle::class.java.classLoader)
                )
            }

            // Allocates the typed array that the parcelable creator contract requires, with every
            // slot null.
            override fun newArray(size: Int): Array<VkFastLoginModifyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
