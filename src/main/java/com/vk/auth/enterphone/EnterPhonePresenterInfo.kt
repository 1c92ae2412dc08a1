/*
 * Holds the phone-entry screen's state in three variants, Auth, SignUp and Validate, each sharing
 * a phone number. Each variant is written through the Serializer and read back by its own
 * Parcelable CREATOR. The base class writes phone first, and each subclass calls super before
 * adding its own fields. So every createFromParcel reads phone first and then the subclass fields
 * in that same order.
 */
package com.vk.auth.enterphone

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.states.VkAuthState

internal sealed class EnterPhonePresenterInfo(val phone: String) : Serializer.StreamParcelableAdapter() {

    override fun serializeTo(serializer: Serializer) {
        // Every variant writes this first, and each createFromParcel relies on reading it before
        // anything else.
        serializer.writeString(phone)
    }

    class Auth(
        phone: String,
        val authState: VkAuthState
    ): EnterPhonePresenterInfo(phone) {

        override fun serializeTo(serializer: Serializer) {
            // Calling super first keeps phone ahead of authState, matching the read order in
            // createFromParcel.
            super.serializeTo(serializer)
            serializer.writeParcelable(authState)
        }

        companion object CREATOR : Parcelable.Creator<Auth> {

            override fun createFromParcel(parcel: Parcel): Auth {
                // The !! makes a null phone or auth state throw NullPointerException rather than
                // build a half-filled Auth.
                return Auth(
                    phone = parcel.readString()!!,
                    authState = parcel.readParcelable<VkAuthState>(VkAuthState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<Auth?> {
                return arrayOfNulls(size)
            }
        }
    }

    class SignUp(
        phone: String,
        val country: Country,
        val name: String
    ): EnterPhonePresenterInfo(phone) {

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            serializer.writeParcelable(country)
            serializer.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<SignUp> {

            override fun createFromParcel(parcel: Parcel): SignUp {
                // Reads phone, country, then name, the same order serializeTo writes them;
                // reordering one side alone would assign values to the wrong fields.
                return SignUp(
                    phone = parcel.readString()!!,
                    country = parcel.readParcelable<Country>(Country::class.java.classLoader)!!,
                    name = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<SignUp?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Validate(
        phone: String,
        val needValidation: Boolean
    ): EnterPhonePresenterInfo(phone) {

        override fun serializeTo(serializer: Serializer) {
            super.serializeTo(serializer)
            // Stored as a single byte, 1 for true and 0 for false; the read side treats any
            // nonzero byte as true.
            serializer.writeByte(if (needValidation) 1.toByte() else 0.toByte())
        }

        companion object CREATOR : Parcelable.Creator<Validate> {

            override fun createFromParcel(parcel: Parcel): Validate {
                return Validate(
                    phone = parcel.readString()!!,
                    needValidation = parcel.readByte() != 0.toByte()
                )
            }

            override fun newArray(size: Int): Array<Validate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
