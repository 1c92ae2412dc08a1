/*
 * Wraps an optional poll so Moshi can read it from JSON and Android components can pass it as a
 * Parcelable. The parcel layout is a presence flag, followed by the poll's own parcel data only
 * when the flag is set, and the CREATOR reads back exactly that layout.
 */
package live.sollevel.models.data.banners

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class PollResponse(
    @Json(name = "poll") val pollDto: PollDto?,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PollResponse> {
            override fun createFromParcel(parcel: Parcel): PollResponse {
                val pollDto: PollDto?
                if (parcel.readInt() == 0) {
                    pollDto = null
                } else {
                    pollDto = parcelableCreator<PollDto>().createFromParcel(parcel)
                }
                return PollResponse(
                    pollDto = pollDto,
                )
            }

            override fun newArray(size: Int): Array<PollResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (pollDto == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pollDto.writeToParcel(dest, flags)
        }
    }
}
