/*
 * Holds one trailer's video addresses as nullable strings, one per resolution from 240 to 2160
 * plus HLS, DASH and DASH WebM streams, and moves them through Android parcels field by field.
 */
package com.vk.tv.data.common

import android.os.Parcel
import android.os.Parcelable

data class TvTrailerFile(
    val url240: String?,
    val url360: String?,
    val url480: String?,
    val url720: String?,
    val url1080: String?,
    val url1440: String?,
    val url2160: String?,
    val urlHls: String?,
    val urlDash: String?,
    val urlDashWebm: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written lowest resolution first, and createFromParcel reads them back by
        // position in that same order; adding, removing or reordering a field on one side alone
        // shifts every later value into the wrong property.
        dest.writeString(url240)
        dest.writeString(url360)
        dest.writeString(url480)
        dest.writeString(url720)
        dest.writeString(url1080)
        dest.writeString(url1440)
        dest.writeString(url2160)
        dest.writeString(urlHls)
        dest.writeString(urlDash)
        dest.writeString(urlDashWebm)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<TvTrailerFile> {
            override fun createFromParcel(source: Parcel): TvTrailerFile {
                // A null written by writeString comes back as null from readString, so missing
                // resolutions survive the round trip unchanged.
                return TvTrailerFile(
                    url240 = source.readString(),
                    url360 = source.readString(),
                    url480 = source.readString(),
                    url720 = source.readString(),
                    url1080 = source.readString(),
                    url1440 = source.readString(),
                    url2160 = source.readString(),
                    urlHls = source.readString(),
                    urlDash = source.readString(),
                    urlDashWebm = source.readString()
                )
            }

            // Used when the platform unparcels arrays; every slot starts as null.
            override fun newArray(size: Int): Array<TvTrailerFile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
