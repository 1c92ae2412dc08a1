/*
 * Holds trailer playback URLs for fixed resolutions plus HLS, DASH and DASH WebM streams, and
 * moves them through a Parcel as ten nullable strings. Being a data class, it also gets equality
 * and copy over all ten URLs.
 */
package com.vk.tv.entity

import android.os.Parcel
import android.os.Parcelable

data class TrailerFile(
    val url240: String?,
    val url360: String?,
    val url480: String?,
    val url720: String?,
    val url1080: String?,
    val url1440: String?,
    val url2160: String?,
    val urlHls: String?,
    val urlDash: String?,
    val urlDashWebm: String?,
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Fields are written in declaration order and the Parcel constructor reads them back in that
     * same order, so adding or reordering a URL needs the same change in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url240)
        parcel.writeString(url360)
        parcel.writeString(url480)
        parcel.writeString(url720)
        parcel.writeString(url1080)
        parcel.writeString(url1440)
        parcel.writeString(url2160)
        parcel.writeString(urlHls)
        parcel.writeString(urlDash)
        parcel.writeString(urlDashWebm)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TrailerFile> {
        override fun createFromParcel(parcel: Parcel): TrailerFile {
            return TrailerFile(parcel)
        }

        override fun newArray(size: Int): Array<TrailerFile?> {
            return arrayOfNulls(size)
        }
    }
}
