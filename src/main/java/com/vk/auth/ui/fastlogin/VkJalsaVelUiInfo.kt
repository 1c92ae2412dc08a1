/*
 * Wraps a user's account info with optional overrides and display extras for the fast login list,
 * and serializes all four values as a stream parcelable.
 */
package com.vk.auth.ui.fastlogin

import android.graphics.Bitmap
import com.vk.auth.main.VkFastLoginModifiedUser
import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

data class VkJalsaVelUiInfo(
    val jalsaVelInfo: JalsaVelInfo,
    val modifiedUser: VkFastLoginModifiedUser?,
    val borderSelectionColor: Int,
    val bottomIcon: Bitmap?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Each name falls back to jalsaVelInfo on its own, so a modification may change one name and
     * keep the other.
     */
    val firstName: String
        get() = modifiedUser?.modifyInfo?.firstName ?: jalsaVelInfo.firstName

    val lastName: String
        get() = modifiedUser?.modifyInfo?.lastName ?: jalsaVelInfo.lastName

    /**
     * Adds the space and lastName only when lastName is not blank, so "First" with "" or " " gives
     * "First", while "First" with "Last" gives "First Last".
     */
    fun getFullName() = buildString {
        append(firstName)
        if (lastName.isNotBlank()) {
            append(" ")
            append(lastName)
        }
    }

    /**
     * Never null, because a missing phone becomes an empty string.
     */
    val phoneNumber: String
        get() = jalsaVelInfo.phone.orEmpty()

    /**
     * Prefers the modified avatarUrl, then photo200, then an empty string, and the adapter passes
     * this value to loadAvatar.
     */
    val nickname: String
        get() = modifiedUser?.modifyInfo?.avatarUrl ?: jalsaVelInfo.photo200.orEmpty()

    override fun serializeTo(serializer: Serializer) {
        serializer.writeParcelable(jalsaVelInfo)
        serializer.writeParcelable(modifiedUser)
        serializer.writeInt(borderSelectionColor)
        serializer.writeParcelable(bottomIcon)
    }

    companion object {

        @JvmField
        val CREATOR = Serializer.CREATOR<VkJalsaVelUiInfo> {
            // Read order matches serializeTo. jalsaVelInfo is required, while the other
            // parcelables may be null.
            VkJalsaVelUiInfo(
                jalsaVelInfo = it.readParcelable(JalsaVelInfo::class.java.classLoader)!!,
                modifiedUser = it.readParcelable(VkFastLoginModifiedUser::class.java.classLoader),
                borderSelectionColor = it.readInt(),
                bottomIcon = it.readParcelable(Bitmap::class.java.classLoader)
            )
        }
    }
}
