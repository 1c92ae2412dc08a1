/*
 * Ask-password data for SAT login, carrying a sid and a User. The constructor fixes login and sets
 * isEmailLogin to false, so serialization stores only sid and the nested User parcelable. Because
 * user is never null, the view shows the generic hint for this type.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * @param sid    - sid аккаунта
 * @param user   - данные пользователя
 */
class VkAskPasswordSATLoginData(
    sid: String,
    user: VkAskPasswordData.User
) : VkAskPasswordForLoginData(login = "", sid = sid, isEmailLogin = false, user = user) {

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(sid)
            writeParcelable(user)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkAskPasswordSATLoginData> =
            object : Serializer.Creator<VkAskPasswordSATLoginData> {
                override fun createFromSerializer(s: Serializer): VkAskPasswordSATLoginData {
                    return VkAskPasswordSATLoginData(
                        sid = s.readString()!!,
                        user = s.readParcelable<VkAskPasswordData.User>(VkAskPasswordData.User::class.java.classLoader)!!
                    )
                }

                override fun newArray(size: Int): Array<VkAskPasswordSATLoginData?> = arrayOfNulls(size)
            }
    }
}
