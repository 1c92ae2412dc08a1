/*
 * Holds an optional NoveltyDto from the JSON key "novelty" and parcels it behind an int presence
 * flag.
 */
package live.sollevel.models.data.novelty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastNoveltyDto(
    @Json(name = "novelty") val novelty: NoveltyDto?
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Layout is a single int 0 for null, or int 1 followed by the NoveltyDto's own data;
        // createFromParcel reads the flag first and calls NoveltyDto.CREATOR only when it is
        // nonzero.
        if (novelty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            novelty.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<LastNoveltyDto> {

        override fun createFromParcel(source: Parcel) =
            LastNoveltyDto(if (source.readInt() == 0) null else NoveltyDto.CREATOR.createFromParcel(source))

        override fun newArray(size: Int) =
            arrayOfNulls<LastNoveltyDto>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LastNoveltyDto> =
            Creator()
    }

}
