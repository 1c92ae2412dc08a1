/*
 * Parcelable action button that writes sectionId, title, imageUrl and icon as strings in that
 * order and reads them back in the same order. sectionId, title and icon fall back to an empty
 * string when the parcel holds null, and only imageUrl stays nullable.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

/**
 * Модель данных для кнопки действия
 */
data class TvActionButton(
    val sectionId: String,
    val title: String,
    val imageUrl: String?,
    val icon: String // Название иконки
) : TvMedia {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sectionId)
        parcel.writeString(title)
        parcel.writeString(imageUrl)
        parcel.writeString(icon)
    }
    
    companion object CREATOR : Parcelable.Creator<TvActionButton> {
        override fun createFromParcel(parcel: Parcel): TvActionButton {
            // Named arguments are evaluated in the order written, so this field order has to match
            // writeToParcel above.
            return TvActionButton(
                sectionId = parcel.readString() ?: "",
                title = parcel.readString() ?: "",
                imageUrl = parcel.readString(),
                icon = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<TvActionButton?> = arrayOfNulls(size)
    }
}
