/*
 * Holds an optional list of NoveltyDto from the JSON key "novelties". Parceling writes an int
 * presence flag, then, for a list, its size and each element's own data in order, and
 * createFromParcel reads back in that same sequence.
 */
package live.sollevel.models.data.novelty

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.ArrayList

@JsonClass(generateAdapter = true)
data class NoveltiesDto(
    @Json(name = "novelties") val novelties: List<NoveltyDto>?
) : Parcelable {

    override fun describeContents() =
        0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (novelties == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example a two-item list becomes 1, 2, then item one, then item two; an empty
            // list is 1, 0 and reads back as an empty list, not null.
            out.writeInt(novelties.size)
            for (value in novelties) {
                value.writeToParcel(out, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<NoveltiesDto> {

        override fun createFromParcel(source: Parcel) =
            NoveltiesDto(
                if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    ArrayList<NoveltyDto>(size).apply {
                        repeat(size) {
                            add(NoveltyDto.CREATOR.createFromParcel(source))
                        }
                    }
                }
            )

        override fun newArray(size: Int) =
            arrayOfNulls<NoveltiesDto>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NoveltiesDto> =
            Creator()
    }

}
