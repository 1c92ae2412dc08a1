/*
 * A subtitle text that can travel through a Parcel; the single string is written and read back in
 * the same order, and null text survives the round trip.
 */
package one.video.player.model.text

import android.os.Parcel
import android.os.Parcelable

open class SubtitleRenderItem : Parcelable {

    val text: String?

    constructor(text: String?) {
        this.text = text
    }

    override fun describeContents(): Int {
        // No file descriptors are held, so no content flags are reported.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    constructor(`in`: Parcel) : this(`in`.readString())

    companion object CREATOR : Parcelable.Creator<SubtitleRenderItem> {
        override fun createFromParcel(parcel: Parcel): SubtitleRenderItem {
            return SubtitleRenderItem(parcel)
        }

        override fun newArray(size: Int): Array<SubtitleRenderItem?> {
            return arrayOfNulls(size)
        }
    }
}
