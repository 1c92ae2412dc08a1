/*
 * Lists the outcomes of a pincode operation as four parcelable singletons: success, failure, a
 * wrong pincode and too many attempts. Each object has its own CREATOR, because Android looks one
 * up for each concrete class. Each one writes a single placeholder int, and when read back it
 * consumes that int and returns the same instance. This keeps identity and equality checks working
 * after a parcel round trip.
 */
package com.vk.tv.features.auth.profile.pincode.data

import android.os.Parcel
import android.os.Parcelable

sealed class PincodeOperationResult : Parcelable {
    data object Success : PincodeOperationResult() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                // The int is read only to keep the parcel position in step with writeToParcel, and
                // its value is never checked.
                parcel.readInt()
                return Success
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The 1 is a constant and carries no data. When the object goes through
            // Parcel.writeParcelable, it is identified by its class name, not by this value.
            dest.writeInt(1)
        }
    }

    data object Failed : PincodeOperationResult() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed {
                parcel.readInt()
                return Failed
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object WrongPincodeOperation : PincodeOperationResult() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WrongPincodeOperation> {
            override fun createFromParcel(parcel: Parcel): WrongPincodeOperation {
                parcel.readInt()
                return WrongPincodeOperation
            }

            override fun newArray(size: Int): Array<WrongPincodeOperation?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }

    data object TooManyAttempts : PincodeOperationResult() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TooManyAttempts> {
            override fun createFromParcel(parcel: Parcel): TooManyAttempts {
                parcel.readInt()
                return TooManyAttempts
            }

            override fun newArray(size: Int): Array<TooManyAttempts?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
