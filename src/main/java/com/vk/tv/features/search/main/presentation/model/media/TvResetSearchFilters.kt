/*
 * A parcelable entry for resetting search filters that holds only a nullable track code and a
 * nullable enabled flag.
 */
package com.vk.tv.features.search.main.presentation.model.media

import android.os.Parcel
import android.os.Parcelable

import com.vk.tv.domain.model.media.TvMedia

class TvResetSearchFilters(
    val trackCode: String?,
    val enabled: Boolean?,
) : TvMedia {

    override fun describeContents(): Int = 0

    /**
     * The fields are written in the order createFromParcel reads them: track code first, then
     * enabled.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(trackCode)
        parcel.writeValue(enabled)
    }

    companion object CREATOR : Parcelable.Creator<TvResetSearchFilters> {
        override fun createFromParcel(parcel: Parcel): TvResetSearchFilters {
            val mTrackCode = parcel.readString()
            // A null or non-Boolean value reads back as null rather than throwing.
            val enable = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
            return TvResetSearchFilters(mTrackCode, enable)
        }

        override fun newArray(size: Int): Array<out TvResetSearchFilters?> {
            return arrayOfNulls(size)
        }
    }
}
