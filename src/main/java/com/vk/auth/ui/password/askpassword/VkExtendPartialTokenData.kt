/*
 * Ask-password data carrying a token together with its login and an expiresIn value. The activity
 * passes this token to password restore.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

class VkExtendPartialTokenData(
    val token: String,
    val login: String,
    val expiresIn: Int
) : VkAskPasswordData() {

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(token)
            writeString(login)
            writeInt(expiresIn)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkExtendPartialTokenData> =
            object : Serializer.Creator<VkExtendPartialTokenData> {
                override fun createFromSerializer(s: Serializer): VkExtendPartialTokenData {
                    // Reads token, login and expiresIn in write order. token and login must be
                    // non-null, or !! throws.
                    return VkExtendPartialTokenData(
                        token = s.readString()!!,
                        login = s.readString()!!,
                        expiresIn = s.readInt()
                    )
                }

                override fun newArray(size: Int): Array<VkExtendPartialTokenData?> = arrayOfNulls(size)
            }
    }
}
