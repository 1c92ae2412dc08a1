/*
 * Pairs an optional LastNoveltyDto under "data" with an optional LastNoveltyResponseExtra under
 * "extra". Parceling writes each field in turn as an int presence flag followed, when present, by
 * that object's own data, and createFromParcel must read them back in the same order.
 */
package live.sollevel.models.data.novelty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastNoveltyResponse(
    @Json(name = "data") val data: LastNoveltyDto?,
    @Json(name = "extra") val extra: LastNoveltyResponseExtra?
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
        if (extra == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            extra.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<LastNoveltyResponse> {

        /**
         * Arguments are evaluated left to right, so the flag and body for data are read before
         * those for extra, matching writeToParcel; for example null data with non-null extra gives
         * int 0, int 1, then the data of extra.
         */
        override fun createFromParcel(source: Parcel) =
            LastNoveltyResponse(
                if (source.readInt() == 0) null else LastNoveltyDto.CREATOR.createFromParcel(source),
                if (source.readInt() == 0) null else LastNoveltyResponseExtra.CREATOR.createFromParcel(
                    source
                )
            )

        override fun newArray(size: Int) =
            arrayOfNulls<LastNoveltyResponse>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LastNoveltyResponse> =
            Creator()
    }

}
