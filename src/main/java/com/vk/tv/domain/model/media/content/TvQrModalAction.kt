/*
 * Holds five optional text fields for an action shown as a QR modal, carried as TvMedia.
 * writeToParcel and CREATOR must stay in step because a Parcel is read back in the order it was
 * written.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvQrModalAction(
    val title: String?,
    val id: String?,
    val url: String?,
    val refTitle: String?,
    val description: String?,
) : TvMedia {

    /**
     * Any field added or reordered here must be mirrored in createFromParcel, or values land in
     * the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(refTitle)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TvQrModalAction> {
        /**
         * Named arguments are evaluated in the order written, so each readString lines up with the
         * writeString above; null fields come back as null.
         */
        override fun createFromParcel(parcel: Parcel) = TvQrModalAction(
            title = parcel.readString(),
            id = parcel.readString(),
            url = parcel.readString(),
            refTitle = parcel.readString(),
            description = parcel.readString(),
        )

        override fun newArray(size: Int): Array<TvQrModalAction?> = arrayOfNulls(size)
    }
}
