/*
 * Ask-password data for email login. The constructor fixes isEmailLogin to true and user to null,
 * so only login, sid and email go through serialization. Because user is always null, the view
 * always shows the login-highlighting hint for this type.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

/**
 * Запрос пароля для авторизации по email
 */
class VkAskPasswordEmailLoginData(
    login: String,
    sid: String? = null,
    val email: String? = null
) : VkAskPasswordForLoginData(login = login, sid = sid, isEmailLogin = true, user = null) {

    override fun serializeTo(s: Serializer) {
        with(s) {
            writeString(login)
            writeString(sid)
            writeString(email)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<VkAskPasswordEmailLoginData> =
            object : Serializer.Creator<VkAskPasswordEmailLoginData> {
                // Reads login, sid and email in write order. Only login is required; sid and email
                // may come back null.
                override fun createFromSerializer(s: Serializer) = VkAskPasswordEmailLoginData(
                    login = s.readString()!!,
                    sid = s.readString(),
                    email = s.readString()
                )

                override fun newArray(size: Int): Array<VkAskPasswordEmailLoginData?> = arrayOfNulls(size)
            }
    }
}
