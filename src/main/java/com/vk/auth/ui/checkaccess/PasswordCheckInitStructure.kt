/*
 * Holds the session id, login, avatar URL, title and reset permission that the check screen needs.
 * It travels in fragment arguments as a Serializer stream parcelable.
 */
package com.vk.auth.ui.checkaccess

import com.vk.core.serialize.Serializer

class PasswordCheckInitStructure(
    val sessionId: String,
    val login: String,
    val avatarUrl: String,
    val title: String,
    val passwordResetAllowed: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The write order must match the read order in createFromSerializer field by field.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(sessionId)
        s.writeString(login)
        s.writeString(avatarUrl)
        s.writeString(title)
        s.writeBoolean(passwordResetAllowed)
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<PasswordCheckInitStructure> {
            // Each string that reads back as null becomes empty through orEmpty, so every property
            // is non-null.
            override fun createFromSerializer(s: Serializer) = PasswordCheckInitStructure(
                sessionId = s.readString().orEmpty(),
                login = s.readString().orEmpty(),
                avatarUrl = s.readString().orEmpty(),
                title = s.readString().orEmpty(),
                passwordResetAllowed = s.readBoolean()
            )

            override fun newArray(size: Int): Array<PasswordCheckInitStructure?> = arrayOfNulls(size)
        }
    }
}
