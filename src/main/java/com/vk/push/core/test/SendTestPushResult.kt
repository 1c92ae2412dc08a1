/*
 * Parcelable result of sending a test push, written to a Parcel as its constant name.
 */
package com.vk.push.core.test

import android.os.Parcel
import android.os.Parcelable

enum class SendTestPushResult : Parcelable {
    SUCCESS;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SendTestPushResult> = object : Parcelable.Creator<SendTestPushResult> {
            // The name is uppercased before lookup, so matching ignores case. A null string or an
            // unknown name falls back to SUCCESS, and "success" also reads as SUCCESS.
            override fun createFromParcel(parcel: Parcel): SendTestPushResult =
                parcel.readString()
                    ?.let {
                        try {
                            valueOf(it.uppercase())
                        } catch (e: IllegalArgumentException) {
                            null
                        }
                    }
                    ?: SUCCESS

            override fun newArray(size: Int): Array<SendTestPushResult?> = arrayOfNulls(size)
        }
    }
}
