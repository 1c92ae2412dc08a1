/*
 * Holds the sign-up details (phone, gender, birthday, avatar) and writes them to a Serializer
 * stream and reads them back through CREATOR. serializeTo and createFromSerializer must handle the
 * fields in the same order. Equality and hashing compare all four fields, so two instances with
 * equal values count as the same data.
 */
package com.vk.auth.main

import android.net.Uri
import com.vk.auth.entername.SimpleDate
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.VkGender
import java.util.Locale

class SignUpData(
    val phone: String?,
    val gender: VkGender,
    val birthday: SimpleDate?,
    val avatarUri: Uri?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Order here (phone, gender name, birthday, avatarUri) must match the reads in
     * createFromSerializer, or fields would be read into the wrong slots.
     */
    override fun serializeTo(serializer: Serializer) {
        serializer.writeString(phone)
        // Gender is stored as its enum name rather than its ordinal, so reordering the VkGender
        // constants does not change how stored data is read.
        serializer.writeString(gender.name)
        serializer.writeParcelable(birthday)
        serializer.writeParcelable(avatarUri)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignUpData) return false

        if (phone != other.phone) return false
        if (gender != other.gender) return false
        if (birthday != other.birthday) return false
        if (avatarUri != other.avatarUri) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing phone, birthday
        // or avatar is hashed without throwing.
        var result = phone.hashCode()
        result = 31 * result + gender.hashCode()
        result = 31 * result + birthday.hashCode()
        result = 31 * result + avatarUri.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignUpData(phone=$phone, gender=$gender, birthday=$birthday, avatarUri=$avatarUri)"
    }

    companion object {

        @JvmField
        val CREATOR: Serializer.Creator<SignUpData> = object : Serializer.Creator<SignUpData> {

            override fun createFromSerializer(s: Serializer): SignUpData {
                val phone = s.readString()
                // Missing or unknown gender names fall back to UNDEFINED
                val gender = s.readString()?.let {
                    try {
                        // Uppercasing with Locale.US keeps the result the same on every device
                        // locale; under a Turkish locale, for example, "i" would become a dotted
                        // capital İ and the enum lookup would fail.
                        enumValueOf<VkGender>(it.uppercase(Locale.US))
                    } catch (e: IllegalArgumentException) {
                        null
                    }
                } ?: VkGender.UNDEFINED
                // Each readParcelable is given the class loader of the type it expects, and a null
                // read gives a null field.
                val birthday = s.readParcelable(SimpleDate::class.java.classLoader) as SimpleDate?
                val avatarUri = s.readParcelable(Uri::class.java.classLoader) as Uri?
                return SignUpData(phone, gender, birthday, avatarUri)
            }

            override fun newArray(size: Int): Array<SignUpData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
