/*
 * Parcelable enum with one constant, parcelled as its name string and read back with valueOf,
 * where a missing string fails at !!.
 */
package com.vk.push.core.push

import android.os.Parcel
import android.os.Parcelable

public enum class SendPushesResult : Parcelable {
    OK;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flags argument is ignored, because the name string alone is enough to rebuild the
        // constant.
        dest.writeString(name)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<SendPushesResult> = object : Parcelable.Creator<SendPushesResult> {
            override fun createFromParcel(source: Parcel): SendPushesResult =
                valueOf(source.readString()!!)

            override fun newArray(size: Int): Array<SendPushesResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
