/*
 * Carries a phone-validation outcome as a Parcelable that can be delivered later. When delivered,
 * it forwards the outcome to every listener reachable through SignUpLibrary.forEachListener.
 * Success parcels its nested result object, while Error parcels only the enum constant name of its
 * reason. Each CREATOR reads back exactly what writeToParcel wrote.
 */
package com.vk.auth.validation.fullscreen.helper

import android.os.Parcel
import android.os.Parcelable
import com.vk.auth.main.SignUpLibrary
import com.vk.auth.validation.VkPhoneValidationCompleteResult
import com.vk.auth.validation.VkPhoneValidationErrorReason

interface PhoneValidationPendingEvent : Parcelable {
    fun deliver()

    class Success(val result: VkPhoneValidationCompleteResult) : PhoneValidationPendingEvent {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(result, flags)
        }
        override fun deliver() {
            SignUpLibrary.forEachListener { it.onPhoneValidated(result) }
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            /**
             * Reads the single Parcelable that writeToParcel wrote; the !! throws if the parcel
             * held null.
             */
            override fun createFromParcel(parcel: Parcel): Success = Success(parcel.readParcelable(Success::class.java.classLoader)!!)
            override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
        }
    }

    class Error(val reason: VkPhoneValidationErrorReason) : PhoneValidationPendingEvent {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the enum constant name is written, so reading relies on the same constant still
            // existing.
            dest.writeString(reason.name)
        }
        override fun deliver() {
            SignUpLibrary.forEachListener { it.onPhoneValidationFailed(reason) }
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            /**
             * readString()!! throws on a missing string, and valueOf throws if the name matches no
             * constant, e.g. a name renamed since the parcel was written.
             */
            override fun createFromParcel(parcel: Parcel): Error = Error(VkPhoneValidationErrorReason.valueOf(parcel.readString()!!))
            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }
}
