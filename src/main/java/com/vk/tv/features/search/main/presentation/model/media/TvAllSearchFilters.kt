/*
 * A search filter entry that can be parcelled; writeToParcel and CREATOR must keep the same field
 * order: title, track code, then enabled.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel
import android.os.Parcelable

import com.vk.tv.domain.model.media.TvMedia

class TvAllSearchFilters(
    title: String,
    trackCode: String?,
    val enabled: Boolean?,
) : TvAllResults(title, trackCode), TvMedia {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(trackCode)
        // writeValue keeps a null enabled flag, which a primitive boolean write could not.
        parcel.writeValue(enabled)
    }

    companion object CREATOR : Parcelable.Creator<TvAllSearchFilters> {
        override fun createFromParcel(parcel: Parcel): TvAllSearchFilters {
            // A null title read back becomes an empty string, because the superclass title is
            // non-null.
            val mTitle = parcel.readString() ?: ""
            val mTrackCode = parcel.readString()
            // The as? cast turns a null or non-Boolean value into null instead of throwing.
            val enable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
            return TvAllSearchFilters(mTitle, mTrackCode, enable)
        }

        override fun newArray(size: Int): Array<out TvAllSearchFilters?> {
            return arrayOfNulls(size)
        }
    }
}
