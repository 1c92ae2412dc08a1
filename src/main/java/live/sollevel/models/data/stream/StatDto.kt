/*
 * Holds four moderation and activity counts. They are read from JSON by a Moshi adapter and passed
 * between Android components as a Parcelable of four ints.
 */
package live.sollevel.models.data.stream

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StatDto(
    @Json(name = "permanentBansCount")
    val permanentBansCount: Int,
    @Json(name = "temporaryBansCount")
    val temporaryBansCount: Int,
    @Json(name = "messagesCount")
    val messagesCount: Int,
    @Json(name = "giftsCount")
    val giftsCount: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order here must equal the read order in createFromParcel; because all four fields
     * are ints, swapping either side would mix up counts without any error.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeInt(permanentBansCount)
        dest.writeInt(temporaryBansCount)
        dest.writeInt(messagesCount)
        dest.writeInt(giftsCount)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<StatDto> {
            // Arguments are positional, so the four reads map to permanentBansCount,
            // temporaryBansCount, messagesCount and giftsCount, in that order.
            override fun createFromParcel(parcel: Parcel) = StatDto(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<StatDto>(size)
        }
    }
}
