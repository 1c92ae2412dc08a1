/*
 * Content metadata made of three strings, an optional TvImage and a list of strings, written to a
 * Parcel field by field and read back in the same order by CREATOR.
 */
package com.vk.tv.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Мета-данные о контенте
 */
class TvMetaInfo(
    val title: String,
    val subtitle: String,
    val badge: String,
    val image: TvImage?,
    val linkedToPlaylistMarks: List<String>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(badge)
        // writeParcelable records the object's class along with its data, so null or any TvImage
        // implementation can be restored.
        dest.writeParcelable(image, flags)
        dest.writeStringList(linkedToPlaylistMarks)
    }

    companion object CREATOR : Parcelable.Creator<TvMetaInfo> {
        override fun createFromParcel(parcel: Parcel): TvMetaInfo {
            return TvMetaInfo(
                title = parcel.readString()!!,
                subtitle = parcel.readString()!!,
                badge = parcel.readString()!!,
                image = parcel.readParcelable(TvMetaInfo::class.java.classLoader),
                linkedToPlaylistMarks = parcel.createStringArrayList()!!,
            )
        }

        override fun newArray(size: Int): Array<TvMetaInfo?> {
            return arrayOfNulls(size)
        }
    }
}
