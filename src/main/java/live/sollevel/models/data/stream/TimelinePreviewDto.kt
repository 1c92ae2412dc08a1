/*
 * Describes timeline preview images: counts per row, per image and in total, a frequency, the
 * frame size, one link and a list of links, all required. The parcel form is six ints, then link,
 * then links. Creator must read them in exactly that order and asserts that the string and the
 * list are non-null.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimelinePreviewDto(
    @Json(name = "countPerRow")
    val countPerRow: Int,
    @Json(name = "frequency")
    val frequency: Int,
    @Json(name = "countPerImage")
    val countPerImage: Int,
    @Json(name = "frameHeight")
    val frameHeight: Int,
    @Json(name = "frameWidth")
    val frameWidth: Int,
    @Json(name = "countTotal")
    val countTotal: Int,
    @Json(name = "link")
    val link: String,
    @Json(name = "links")
    val links: List<String>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(countPerRow)
        dest.writeInt(frequency)
        dest.writeInt(countPerImage)
        dest.writeInt(frameHeight)
        dest.writeInt(frameWidth)
        dest.writeInt(countTotal)
        dest.writeString(link)
        // Paired with createStringArrayList in Creator, which rebuilds the list from what is
        // written here.
        dest.writeStringList(links)
    }

    class Creator : Parcelable.Creator<TimelinePreviewDto> {
        override fun createFromParcel(parcel: Parcel): TimelinePreviewDto {
            // Arguments are positional, so the six readInt calls map to fields purely by their
            // order.
            return TimelinePreviewDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<TimelinePreviewDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimelinePreviewDto> = Creator()
    }

}
