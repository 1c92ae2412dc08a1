/*
 * Defines the verification-method states a code screen can be in: push, SMS, call reset and the
 * messenger flow. Each state carries its own display data and writes itself to an Android Parcel.
 * Every subclass pairs writeToParcel with a companion named CREATOR whose createFromParcel reads
 * the same fields in the same order. Adding, removing or reordering a field must therefore change
 * both sides together. Nullable strings go straight through writeString and readString, while the
 * nullable Long in MaxMessenger uses an explicit presence flag.
 */
package com.vk.auth.verification.base.states

import android.os.Parcel
import android.os.Parcelable

sealed class MethodSelectorCodeState : BaseCodeState() {
    /**
     * Holds the expected code length and an optional device name, written in that order.
     */
    class Push(val digitsCount: Int, val pushDeviceName: String?) : MethodSelectorCodeState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(digitsCount)
            parcel.writeString(pushDeviceName)
        }

        /**
         * Reads the int first and then the string, mirroring writeToParcel; swapping them would
         * read the string's bytes as the digit count.
         */
        companion object CREATOR : Parcelable.Creator<Push> {

            override fun createFromParcel(parcel: Parcel): Push {
                return Push(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Push?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Sms and CallReset share the same parcel layout (an int, then a nullable string). Each still
     * has its own CREATOR, so the concrete subclass is restored.
     */
    class Sms(val digitsCount: Int, val phoneMask: String?) : MethodSelectorCodeState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(digitsCount)
            parcel.writeString(phoneMask)
        }

        companion object CREATOR : Parcelable.Creator<Sms> {

            override fun createFromParcel(parcel: Parcel): Sms {
                return Sms(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Sms?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as Sms, so the two can only be told apart by which CREATOR reads them.
     */
    class CallReset(val digitsCount: Int, val phoneMask: String?) : MethodSelectorCodeState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(digitsCount)
            parcel.writeString(phoneMask)
        }

        companion object CREATOR : Parcelable.Creator<CallReset> {

            override fun createFromParcel(parcel: Parcel): CallReset {
                return CallReset(parcel.readInt(), parcel.readString())
            }

            override fun newArray(size: Int): Array<CallReset?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other states it carries no digit count, and it is the only one with a Boolean and
     * a nullable number.
     */
    class MaxMessenger(
        val phoneMask: String?,
        val maxMessengerHash: String?,
        val maxMessengerOpenLink: String?,
        val shouldPollingBeRestored: Boolean,
        val timerEndTimestamp: Long?,
    ) : MethodSelectorCodeState() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(phoneMask)
            parcel.writeString(maxMessengerHash)
            parcel.writeString(maxMessengerOpenLink)
            // The Boolean is stored as 1 or 0, and the reader treats any nonzero int as true.
            parcel.writeInt(if (shouldPollingBeRestored) 1 else 0)
            // A presence flag precedes the timestamp. A null writes only 0, while a value such as
            // 5000 writes 1 followed by the long 5000.
            if (timerEndTimestamp != null) {
                parcel.writeInt(1)
                parcel.writeLong(timerEndTimestamp)
            } else {
                parcel.writeInt(0)
            }
        }

        companion object CREATOR : Parcelable.Creator<MaxMessenger> {

            override fun createFromParcel(parcel: Parcel): MaxMessenger {
                // The flag int is consumed before deciding whether to read the long. Reading a
                // long after a 0 flag would misalign everything read after this object.
                return MaxMessenger(
                    phoneMask = parcel.readString(),
                    maxMessengerHash = parcel.readString(),
                    maxMessengerOpenLink = parcel.readString(),
                    shouldPollingBeRestored = parcel.readInt() != 0,
                    timerEndTimestamp = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<MaxMessenger?> {
                return arrayOfNulls(size)
            }
        }
    }
}
