/*
 * A Parcelable config for the mail auth flow that holds an optional entered email and the
 * isSoftVkid flag. It is written to a Parcel by hand and read back by CREATOR.
 */
package com.vk.mail.auth.api

import android.os.Parcel
import android.os.Parcelable

data class MailAuthFlowConfig(
    val enteredEmail: String?,
    val isSoftVkid: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(enteredEmail)
        // The boolean is written as the int 1 or 0, and any nonzero value reads back as true.
        // Reads must follow the same order as these writes.
        writeInt(if (isSoftVkid) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MailAuthFlowConfig> = object : Parcelable.Creator<MailAuthFlowConfig> {
            override fun createFromParcel(source: Parcel): MailAuthFlowConfig =
                MailAuthFlowConfig(source.readString(), source.readInt() != 0)
            override fun newArray(size: Int): Array<MailAuthFlowConfig?> = arrayOfNulls(size)
        }
    }
}
