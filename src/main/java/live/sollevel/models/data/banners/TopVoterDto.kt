/*
 * Pairs a poll voter with the points they spent, read from the JSON keys "voter" and "pointsSpent"
 * and passed through Parcels. Both fields are non-null, so no presence flag is written. The
 * voter's parcel data comes first and the int follows, and ParcelCreator must read them in that
 * order.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopVoterDto(
    @Json(name = "voter") val voter: PollUserDto,
    @Json(name = "pointsSpent") val pointsSpent: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        voter.writeToParcel(parcel, flags)
        parcel.writeInt(pointsSpent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopVoterDto> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TopVoterDto> {
        override fun createFromParcel(parcel: Parcel): TopVoterDto {
            return TopVoterDto(PollUserDto.CREATOR.createFromParcel(parcel), parcel.readInt())
        }

        override fun newArray(size: Int): Array<TopVoterDto?> {
            return arrayOfNulls(size)
        }
    }
}
