/*
 * Sealed base for the data handed to the ask-password screen, made parcelable through the
 * Serializer stream adapter. Each subclass writes its fields in serializeTo and reads them back in
 * the same order in its CREATOR. User is a nested parcelable holding sid, login and phone, and the
 * SAT-login data embeds it. User is not itself a VkAskPasswordData.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.core.serialize.Serializer

sealed class VkAskPasswordData : Serializer.StreamParcelableAdapter() {

    class User(
        val sid: String,
        val login: String,
        val phone: String
    ) : Serializer.StreamParcelableAdapter() {

        override fun serializeTo(s: Serializer) {
            with(s) {
                writeString(sid)
                writeString(login)
                writeString(phone)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Serializer.Creator<User> = object : Serializer.Creator<User> {
                override fun createFromSerializer(s: Serializer): User {
                    // Fields are read in the order they were written. A null string for any of
                    // them throws NullPointerException through !!.
                    return User(
                        sid = s.readString()!!,
                        login = s.readString()!!,
                        phone = s.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
            }
        }
    }
}
