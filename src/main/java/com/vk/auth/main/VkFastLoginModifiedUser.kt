/*
 * Pairs a JalsaVelInfo user with an optional VkFastLoginModifyInfo and moves both through
 * Serializer, user first.
 */
package com.vk.auth.main

import com.vk.core.serialize.Serializer
import com.vk.jalsavel.JalsaVelInfo

data class VkFastLoginModifiedUser(
    val user: JalsaVelInfo,
    val modifyInfo: VkFastLoginModifyInfo?
) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(s: Serializer) {
        s.writeParcelable(user)
        s.writeParcelable(modifyInfo)
    }

    companion object CREATOR : Serializer.Creator<VkFastLoginModifiedUser> {
        override fun createFromSerializer(s: Serializer): VkFastLoginModifiedUser {
            // Reading throws NullPointerException if no user was stored, because user is required;
            // a missing modifyInfo simply stays null.
            return VkFastLoginModifiedUser(
                user = s.readParcelable(JalsaVelInfo::class.java.classLoader)!!,
                modifyInfo = s.readParcelable(VkFastLoginModifyInfo::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): kotlin.Array<VkFastLoginModifiedUser?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
