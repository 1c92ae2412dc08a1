/*
 * Carries five values (a login, a profile info object, two flags and a sid) and writes them to a
 * Serializer stream and reads them back. serializeTo and the CREATOR read the fields in the same
 * fixed order, because the stream is read by position. equals and hashCode both use all five
 * fields, so the class can serve as a value object.
 */
package com.vk.auth.screendata

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.auth.VkAuthProfileInfo

class VkExistingProfileScreenData(
    val login: String,
    val authProfileInfo: VkAuthProfileInfo,
    val askPassword: Boolean,
    val sid: String,
    val canSkipPassword: Boolean
) : Serializer.StreamParcelableAdapter() {

    /**
     * The order is string, parcelable, boolean, string, boolean, and createFromSerializer must
     * read in exactly this order; adding or reordering a field here without doing the same there
     * misaligns every later read.
     */
    override fun serializeTo(s: Serializer) {
        s.writeString(login)
        s.writeParcelable(authProfileInfo)
        s.writeBoolean(askPassword)
        s.writeString(sid)
        s.writeBoolean(canSkipPassword)
    }

    /**
     * The comparison of authProfileInfo depends on VkAuthProfileInfo's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VkExistingProfileScreenData) return false

        val that = other
        if (login != that.login) return false
        if (authProfileInfo != that.authProfileInfo) return false
        if (askPassword != that.askPassword) return false
        if (sid != that.sid) return false
        if (canSkipPassword != that.canSkipPassword) return false

        return true
    }

    override fun hashCode(): Int {
        var result = login.hashCode()
        result = 31 * result + authProfileInfo.hashCode()
        // Booleans count as 1 or 0; a true askPassword adds 1 here, which the two later
        // multiplications turn into 961 in the final result.
        result = 31 * result + (if (askPassword) 1 else 0)
        result = 31 * result + sid.hashCode()
        result = 31 * result + (if (canSkipPassword) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VkExistingProfileScreenData(" +
                "login=$login, " +
                "authProfileInfo=$authProfileInfo, " +
                "askPassword=$askPassword, " +
                "sid=$sid, " +
                "canSkipPassword=$canSkipPassword" +
                ")"
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<VkExistingProfileScreenData> =
            object : Serializer.Creator<VkExistingProfileScreenData> {
                override fun createFromSerializer(serializer: Serializer): VkExistingProfileScreenData {
                    // The non-null asserts throw a NullPointerException if the stream gives back
                    // no login, profile or sid.
                    return VkExistingProfileScreenData(
                        serializer.readString()!!,
                        serializer.readParcelable(VkAuthProfileInfo::class.java.classLoader)!!,
                        serializer.readBoolean(),
                        serializer.readString()!!,
                        serializer.readBoolean()
                    )
                }

                // Returns an array of the requested length filled with nulls.
                override fun newArray(length: Int): Array<VkExistingProfileScreenData?> {
                    return arrayOfNulls(length)
                }
            }
    }
}
