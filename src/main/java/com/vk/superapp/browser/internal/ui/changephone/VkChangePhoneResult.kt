/*
 * Models the outcome of a phone change as a parcelable sealed type. Success carries a phone string
 * that may be null, and Error is a singleton with no data. Each variant supplies its own CREATOR
 * so Android can rebuild it from a Parcel.
 */
package com.vk.superapp.browser.internal.ui.changephone

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

internal sealed interface VkChangePhoneResult : Parcelable {
    class Success(val phone: String?): VkChangePhoneResult {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phone)
        }

        override fun describeContents() = 0

        companion object CREATOR : Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Success?>(size)
        }
    }

    object Error : VkChangePhoneResult {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeInt(1)

        override fun describeContents() = 0

        @JvmField
        val CREATOR: Creator<Error> = ErrorCreator()

        class ErrorCreator : Creator<Error> {

            // Reads back the int that writeToParcel wrote, which keeps the parcel position in
            // step, then returns the singleton whatever the value.
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().run { Error }

            override fun newArray(size: Int) = arrayOfNulls<Error?>(size)
        }

    }
}
