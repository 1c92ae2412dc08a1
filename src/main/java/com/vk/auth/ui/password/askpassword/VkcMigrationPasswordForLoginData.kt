/*
 * Password data made of a login and a VkAskPasswordData.User, stored through Serializer as the
 * login first and then the user. The creator reads the two fields back in that same order.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkcMigrationPasswordForLoginData(
    val login: String,
    val user: VkAskPasswordData.User
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeStreamParcelable(user)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkcMigrationPasswordForLoginData> =
            object : Serializer.Creator<VkcMigrationPasswordForLoginData> {
                // A null login throws at !!, and a null user fails the cast to User.
                override fun createFromSerializer(s: Serializer) = VkcMigrationPasswordForLoginData(
                    s.readString()!!,
                    s.readStreamParcelable<VkAskPasswordData.User>(VkAskPasswordData.User::class.java.classLoader) as VkAskPasswordData.User)

                override fun newArray(size: Int) = arrayOfNulls<VkcMigrationPasswordForLoginData>(size)
            }
    }
}
