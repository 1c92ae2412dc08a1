/*
 * Arguments for the fullscreen password screen, written to and read from a Serializer stream. It
 * holds the password, a visibility flag, the login and whether the password can be changed.
 */
package com.vk.auth.fullscreenpassword

import com.vk.core.serialize.Serializer

class FullscreenPasswordData(val password: String, val passwordVisible: Boolean, val login: String, val canChangePassword: Boolean): Serializer.StreamParcelable {

    /**
     * The field order here must match the read order in CREATOR exactly, because the stream
     * carries no field names.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(password)
        s.writeBoolean(passwordVisible)
        s.writeString(login)
        s.writeBoolean(canChangePassword)
    }

    companion object {
        @JvmField
        val CREATOR: Serializer.Creator<FullscreenPasswordData> =
            object : Serializer.Creator<FullscreenPasswordData> {
                override fun createFromSerializer(s: Serializer): FullscreenPasswordData {
                    // A null string read from the stream becomes empty, so both the password and
                    // the login are never null after reading.
                    val password = s.readString().orEmpty()
                    val passwordVisible = s.readBoolean()
                    val login = s.readString().orEmpty()
                    val canChangePassword = s.readBoolean()
                    return FullscreenPasswordData(password, passwordVisible, login, canChangePassword)
                }

                // Required by the Creator contract for building arrays; every element starts as
                // null.
                override fun newArray(size: Int): Array<FullscreenPasswordData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
