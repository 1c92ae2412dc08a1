/*
 * Carries a search filter's title and an optional on/off state as TvMedia. The nullable Boolean is
 * stored as a presence flag followed, only when present, by the value.
 */
package com.vk.tv.domain.model.media.content

import android.os.Parcel
import android.os.Parcelable
import com.vk.tv.domain.model.media.TvMedia

data class TvSearchFilterAction(val title: String?, val enabled: Boolean?) : TvMedia {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // A Parcel has no nullable int, so a leading 0/1 flag records whether a value follows.
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (enabled) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TvSearchFilterAction> {
        /**
         * Example: null writes 0 and reads back null; true writes 1 then 1 and reads back true.
         * The value read only happens when the flag is non-zero, matching the writer.
         */
        override fun createFromParcel(parcel: Parcel) = TvSearchFilterAction(
            title = parcel.readString(),
            enabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0

        )

        override fun newArray(size: Int): Array<TvSearchFilterAction?> = arrayOfNulls(size)
    }
}
