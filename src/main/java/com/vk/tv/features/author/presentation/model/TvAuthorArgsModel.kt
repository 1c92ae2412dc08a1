/*
 * Holds the author screen arguments as a Parcelable: a profile, a full-screen flag (default true)
 * and an initial translation (default 0). writeToParcel and CREATOR must keep the same field
 * order, which is profile, flag as an int, then translation.
 */
package com.vk.tv.features.author.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvProfile

class TvAuthorArgsModel(
    val profile: TvProfile,
    val isFullScreen: Boolean = true,
    val initTranslation: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(profile, flags)
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (isFullScreen) 1 else 0)
        dest.writeInt(initTranslation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TvAuthorArgsModel> = object : Parcelable.Creator<TvAuthorArgsModel> {
            override fun createFromParcel(parcel: Parcel) = TvAuthorArgsModel(
                profile = parcel.readParcelable(TvAuthorArgsModel::class.java.classLoader)!!,
                isFullScreen = parcel.readInt() != 0,
                initTranslation = parcel.readInt(),
            )

            override fun newArray(size: Int): Array<TvAuthorArgsModel?> = arrayOfNulls(size)
        }
    }
}
