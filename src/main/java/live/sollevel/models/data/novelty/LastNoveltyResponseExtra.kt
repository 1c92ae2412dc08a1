/*
 * Holds an optional boolean from "hasUnseenNovelties" and parcels it as one or two ints, so null,
 * true and false stay distinct.
 */
package live.sollevel.models.data.novelty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastNoveltyResponseExtra(
    @Json(name = "hasUnseenNovelties") val hasUnseenNovelties: Boolean?
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // true is written as 1, 1; false as 1, 0; null as a single 0.
        if (hasUnseenNovelties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(
                if (hasUnseenNovelties) {
                    1
                } else {
                    0
                }
            )
        }
    }

    class Creator : Parcelable.Creator<LastNoveltyResponseExtra> {

        /**
         * The second readInt runs only when the flag is nonzero, so for null just one int is
         * consumed; any nonzero second value reads as true.
         */
        override fun createFromParcel(source: Parcel) =
            LastNoveltyResponseExtra(if (source.readInt() == 0) null else source.readInt() != 0)

        override fun newArray(size: Int) =
            arrayOfNulls<LastNoveltyResponseExtra>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LastNoveltyResponseExtra> =
            Creator()
    }

}
